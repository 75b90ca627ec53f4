/*
 * A debug activity that, once created, starts loading OpenCV in the background and runs a
 * face-then-eye detection pass over the frames of a bundled video. setupView launches
 * recognizeVideo in a coroutine. That function collects the frame flow from a lazily created
 * extractor. For each frame with a bitmap, it finds faces with the shared lazy BlazeFace detector,
 * cuts out the first face and scores it with a freshly built eye detector. Other helpers run the
 * same detectors on asset images: one draws a caption strip onto a picture, and one runs seat-belt
 * checks that write result images to external storage and number them with the shared
 * debugCounter.
 */
package ru.brinora.drivesafe.debug

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.Utils
import org.opencv.core.CvException
import org.opencv.core.Mat
import ru.brinora.common_android.engine.detect.AndroidOpenCVDetectorGMS
import ru.brinora.common_android.engine.detect.tflite.belt_detector.AndroidTensorFlowSeatDetectWrapper
import ru.brinora.common_android.engine.detect.tflite.blazeface.BlazeFaceDetector
import ru.brinora.common_android.engine.detect.tflite.new_eye_close.EyeCloseAndrewDetectorNew
import ru.brinora.common_android.engine.detect.tflite.tools.Recognition
import ru.brinora.common_android.image_tools.ImageUtils
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.IOUtils
import ru.brinora.common_android.utils.toast
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants.DEBUG
import ru.brinora.common_base.core.system.FileNameLibraryLoader
import ru.brinora.common_base.danger_recognizer.drowsiness.BatchOutput
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesOutput
import ru.brinora.common_base.danger_recognizer.drowsiness.ProcessType
import ru.brinora.common_base.danger_recognizer.face_detector.FaceRecognition
import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.common_base.engine.OpenCVInitializer
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.common_base.utils.TimeWatchClockOS
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.Resource.Status

class TestLandmarkActivity : BaseAppCompatActivity() {

    /**
     * Wraps onLoaderCallback so OpenCVInitializer in setupView can report the load status back to
     * this activity.
     */
    private val loaderCallback = LoaderCallbackInterface(::onLoaderCallback)

    /**
     * Lazy because applicationContext is not ready while the activity is being constructed. The
     * text size is 7 scaled by screen density, so a density of 2.0 gives 14 px.
     */
    private val greenColor: Paint by lazy {
        val dip = applicationContext.resources.displayMetrics.density
        var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(0, 255, 0)
        paint.textSize = 7 * dip
        paint
    }

    /**
     * Solid fill used by drawMeta to paint the strip behind the caption text, so the text stays
     * readable on any image.
     */
    private val bgBlackColor: Paint by lazy {
        var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(0, 0, 0)
        paint.style = Paint.Style.FILL
        paint
    }

    /**
     * Created on first use, which happens when recognizeVideo asks it for the frame flow.
     */
    private val openCVVideoFramesExtractor by lazy {
        OpenCVVideoFramesExtractor()
    }

    /**
     * Only logs the outcome, and no other state depends on it.
     */
    private fun onLoaderCallback(status: Int) {
        when (status) {
            LoaderCallbackInterface.SUCCESS -> {
                Timber.i("Success")
            }
            else -> {
                Timber.e("Failed to load OpenCV library")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
    }

    /**
     * finish() closes the screen on Up, and the item is still passed to super so the base class
     * handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupView() {
        setContentView(R.layout.activity_test_debug)

        title = "Test Debug"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // initAsync returns at once, and the load result arrives later through loaderCallback.
        OpenCVInitializer(loaderCallback, FileNameLibraryLoader(), AndroidOpenCVDetectorGMS().provideAbsolutePathOpenCVNativeLibrary()).initAsync()

        // recognizeVideo is a suspend function, so it needs a coroutine. A GlobalScope coroutine
        // is not cancelled when this activity finishes.
        GlobalScope.launch {
            recognizeVideo("video_0919_sunglasses_errors_1_annotated.avi")
        }
    }


    /**
     * Increased once per saved seat-belt image and put into its file name, so saved images get
     * distinct names even when their source names match.
     */
    var debugCounter = 0

    /**
     * Sizes the ImageView in raw pixels (350 by 262), draws a caption onto an asset image and
     * shows the result.
     */
    private fun testDraw() {

        val ivCustomImage = findViewById<ImageView>(R.id.iv_logo)
        ivCustomImage.layoutParams.height = 262
        ivCustomImage.layoutParams.width = 350
        ivCustomImage.requestLayout()

        var bmp = getBitmapFromAsset(applicationContext, "output_001.jpg")
        // BitmapFactory returns an immutable bitmap, and a Canvas can only draw on a mutable one,
        // so the bitmap is copied with the mutable flag set.
        bmp = bmp.copy(bmp.config, true)

        drawMeta("X000XX178 | 14/09/2021 | 79 km/h", applicationContext, bmp)

        findViewById<ImageView>(R.id.iv_logo).setImageBitmap(bmp)
    }

    /**
     * Paints a black strip across the full width at the bottom, as tall as the measured text
     * bounds, then draws the text with its baseline on the bottom edge. Example: a bitmap 262 px
     * high with text bounds 18 px high gets a strip from y 244 to y 262. Any descenders below the
     * baseline fall outside the bitmap.
     */
    private fun drawMeta(
        metaText: String,
        context: Context,
        bmp: Bitmap
    ) {
        val canvas = Canvas(bmp)
        val dip = context.resources.displayMetrics.density

        val bounds = Rect()
        greenColor.getTextBounds(metaText, 0, metaText.length, bounds)
        // Shifts the text right by one dp past its own left bearing, so it does not touch the
        // image edge.
        val textLeft = bounds.left + dip // 1dp offset
        val textBottom = bmp.height.toFloat()

        canvas.drawRect(
            Rect(
                0,
                bmp.height - bounds.height(),
                bmp.width,
                bmp.height
            ),
            bgBlackColor
        )

        canvas.drawText(metaText, textLeft, textBottom, greenColor)
    }

    /**
     * Times one face detection on a background dispatcher and logs only the duration in ms. The
     * detections themselves are discarded.
     */
    private fun launchFace() {
        GlobalScope.launch {
            withContext(Dispatchers.Default) {

                val bmp = getBitmapFromAsset(applicationContext, "test_img.jpg")
                val img = ImageUtils.bitmapToMatRGB(bmp)
                val start = DateUtils.getCurrentDateInMs()

                blazeFaceDetector.detectFaces(img)

                val end = DateUtils.getCurrentDateInMs()

                val dur = end - start

                if (DEBUG)
                    Timber.i("DDFA time: $dur ms")
            }
        }
    }


    /**
     * init runs once, on first access. Kotlin lazy is synchronized by default, so concurrent first
     * callers still share one initialized detector.
     */
    private val blazeFaceDetector: BlazeFaceDetector by lazy {
        val blazeFaceDetector = BlazeFaceDetector(applicationContext)
        blazeFaceDetector.init()
        blazeFaceDetector
    }

    /**
     * If Utils.bitmapToMat throws CvException, the error is logged and the empty Mat is returned,
     * so callers get no exception.
     */
    fun bitmapToMatRGBExt(bitmap: Bitmap): Mat {
        val mat = Mat()
        try {
            Utils.bitmapToMat(bitmap, mat)
        } catch (ex: CvException) {
            Timber.e(ex)
        }
        return mat
    }

    /**
     * Runs on the calling thread with no coroutine. It scores four asset crops in one batch, and
     * each rect covers the whole image.
     */
    private fun launchEyeImgAndrew() {

        var bmp1 = getBitmapFromAsset(applicationContext, "sample_video1_80-0.60_0.40_0.00-0.02_.jpg")
        val mat1 = ImageUtils.bitmapToMatRGB(bmp1)

        var bmp2 = getBitmapFromAsset(applicationContext, "sample_video1_96-0.09_0.91_0.00-0.00_.jpg")
        val mat2 = ImageUtils.bitmapToMatRGB(bmp2)

        var bmp3 = getBitmapFromAsset(applicationContext, "sample_video1_60-0.14_0.86_0.00-0.01_.jpg")
        val mat3 = ImageUtils.bitmapToMatRGB(bmp3)

        var bmp4 = getBitmapFromAsset(applicationContext, "sample_video1_88-0.34_0.52_0.14-0.00_.jpg")
        val mat4 = ImageUtils.bitmapToMatRGB(bmp4)

        val matArr = listOf(mat1, mat2, mat3, mat4)

        val rect1 = ru.brinora.nativewrapper.Rect(0,0, bmp1.width, bmp1.height)
        val rect2 = ru.brinora.nativewrapper.Rect(0,0, bmp2.width, bmp2.height)
        val rect3 = ru.brinora.nativewrapper.Rect(0,0, bmp3.width, bmp3.height)
        val rect4 = ru.brinora.nativewrapper.Rect(0,0, bmp4.width, bmp4.height)

        val dimsArr = listOf(rect1, rect2, rect3, rect4)

        val backendDevice = AcceleratorHWDevice.CPU
        // The batch size passed in matches the number of images given to detect, which is 4 here.
        val eyeCloseAndrewDetectorNew = EyeCloseAndrewDetectorNew(backendDevice, this.applicationContext, matArr.size)
        eyeCloseAndrewDetectorNew.init()

        val eyeOpen = eyeCloseAndrewDetectorNew.detect(matArr, dimsArr)

        if (DEBUG)
            Timber.i(eyeOpen.toString())


        // Wraps the raw confidences in a BatchOutput marked PROCESSED, with zero for both Long
        // fields, so the thresholded confidences can be read back through getEyeOpenConfidences.
        val eyeOutput = BatchOutput(ProcessType.PROCESSED,
            EyesOutput(true, eyeOpen.confidenceArr.toList()), 0L, 0L)

        val confidences: List<Float> = eyeOutput.getEyeOpenConfidences(0.2f, 0.5f)
        Timber.i(confidences.joinToString())
    }


    /**
     * Runs the belt detector over every asset under belt/ on a background dispatcher and saves
     * images to the Download folder, then shows a toast when all are done.
     */
    private fun detectSeatBelt() {
        GlobalScope.launch {
            withContext(Dispatchers.Default) {

                val detectorSeatBelt = AndroidTensorFlowSeatDetectWrapper(applicationContext)
                detectorSeatBelt.initDetector()
                val imageList = IOUtils.listAssetFiles(applicationContext, "belt/")

                for (imgName in imageList) {
                    var bmp = getBitmapFromAsset(applicationContext, imgName)
                    val outputs: List<Recognition> = detectorSeatBelt.recognizeImage(bmp)

                    Timber.i(outputs.toString())

                    if (outputs.isEmpty()) {
                        if (DEBUG)
                            Timber.i("Attention. Empty scores")
                    }

                    var isNoSeatBeltPresent: Boolean = false
                    var isSeatBeltPresent: Boolean = false
                    val sb = StringBuilder()

                    for (row in outputs) {
                        // A confidence above 0.2 for class 0 sets the seat-belt flag, and above
                        // 0.2 for class 1 sets the no-seat-belt flag.
                        if (row.detectedClass == 0 && row.confidence > 0.2) {
                            isSeatBeltPresent = true
                        }
                        if (row.detectedClass == 1 && row.confidence > 0.2) {
                            isNoSeatBeltPresent = true
                        }

                        sb.append(row.toString())
                    }

                    // An image is saved unless both flags are set. Example: class 0 at 0.8 plus
                    // class 1 at 0.3 sets both flags, so the image is skipped. Class 0 at 0.8
                    // alone, or no detections at all, leads to a save.
                    if (!(isNoSeatBeltPresent && isSeatBeltPresent)) {
                        // save
                        val name = File(imgName).nameWithoutExtension

                        if (DEBUG)
                            Timber.i("Image $debugCounter result: $sb")

                        val path = File("/storage/emulated/0/Download/belt_test/")
                        path.mkdirs()
                        // The counter is increased before the path is built, so the first saved
                        // file is img_1_<name>.jpg.
                        debugCounter++

                        ImageUtils.saveBitmapByPath(bmp, "/storage/emulated/0/Download/belt_test/img_${debugCounter}_$name.jpg")
                    }

                }
            }

            // A toast must be shown on the main thread, so the coroutine switches there after the
            // loop ends.
            withContext(Dispatchers.Main) {
                toast("Image processing FINISHED!")
            }
        }
    }

    /**
     * Same batch flow as launchEyeImgAndrew, but inside a coroutine. Both rects are a fixed 106 by
     * 107, whatever size the decoded bitmaps are.
     */
    private fun launchEyeImg() {
        GlobalScope.launch {
            withContext(Dispatchers.Default) {
                var bmp = getBitmapFromAsset(applicationContext, "sample1.jpg")
                val mat = ImageUtils.bitmapToMatRGB(bmp)

                var bmp2 = getBitmapFromAsset(applicationContext, "sample2.jpg")
                val mat2 = ImageUtils.bitmapToMatRGB(bmp2)

                val matArr = listOf(mat, mat2)

                val rect1 = ru.brinora.nativewrapper.Rect(0,0, 106, 107)
                val rect2 = ru.brinora.nativewrapper.Rect(0,0, 106, 107)

                val dimsArr = listOf(rect1, rect2)

                val backendDevice = AcceleratorHWDevice.CPU
                val eyeCloseAndrewDetectorNew = EyeCloseAndrewDetectorNew(backendDevice, applicationContext, matArr.size)
                eyeCloseAndrewDetectorNew.init()

                val eyeOpen = eyeCloseAndrewDetectorNew.detect(matArr, dimsArr)

                Timber.i(eyeOpen.toString())


                val eyeOutput = BatchOutput(ProcessType.PROCESSED,
                    EyesOutput(true, eyeOpen.confidenceArr.toList()), 0L, 0L)

                val confidences: List<Float> = eyeOutput.getEyeOpenConfidences(0.2f, 0.5f)
                Timber.i(confidences.joinToString())
            }
        }
    }

    /**
     * Builds and initializes a new eye detector on every call, with a batch size of 1. The rect
     * covers the whole input Mat. The caller keeps ownership of retMat1 and releases it after this
     * returns.
     */
    private fun detectEyeOutput(retMat1: Mat): List<Float> {
        val mat1 = retMat1

        val matArr = listOf(mat1)

        val rect1 = ru.brinora.nativewrapper.Rect(0,0, mat1.width(), mat1.height())
        val dimsArr = listOf(rect1)

        val backendDevice = AcceleratorHWDevice.CPU
        val eyeCloseAndrewDetectorNew = EyeCloseAndrewDetectorNew(backendDevice, this.applicationContext, matArr.size)
        eyeCloseAndrewDetectorNew.init()

        val eyeOpen = eyeCloseAndrewDetectorNew.detect(matArr, dimsArr)

        if (DEBUG)
            Timber.i(eyeOpen.toString())


        val eyeOutput = BatchOutput(ProcessType.PROCESSED,
            EyesOutput(true, eyeOpen.confidenceArr.toList()), 0L, 0L)

        val confidences: List<Float> = eyeOutput.getEyeOpenConfidences(0.2f, 0.5f)

        if (DEBUG)
            Timber.i(confidences.joinToString())

        return confidences
    }

    /**
     * The finally block releases the native Mat memory whether detectFaces returns or throws.
     */
    private fun detectFaceOutput(bmp1: Bitmap): List<FaceRecognition> {

        val mat1 = ImageUtils.bitmapToMatRGB(bmp1)
        val detections = try { blazeFaceDetector.detectFaces(mat1) } finally { mat1.release() }

        if (DEBUG)
            Timber.i(detections.joinToString())

        return detections
    }


    /**
     * use closes the asset stream. An IOException leaves bitmap null, and decodeStream also
     * returns null for data it cannot decode. In both cases the !! throws NullPointerException
     * instead of returning null.
     */
    fun getBitmapFromAsset(context: Context, filePath: String): Bitmap {
        val assetManager = context.assets
        var bitmap: Bitmap?
        try {
            bitmap = assetManager.open(filePath).use { istr: InputStream -> BitmapFactory.decodeStream(istr) }
        } catch (e: IOException) {
            // handle exception
            e.printStackTrace()
            bitmap = null
        }

        return bitmap!!
    }


    /**
     * The timer starts before the flow is read, so the time logged in finally covers the whole
     * video.
     */
    suspend private fun recognizeVideo(fileName: String) {

        val timeWatch = TimeWatchClockOS()
        timeWatch.start()

        if (DEBUG)
            Timber.i("Start recognize video $fileName")

        try {
            openCVVideoFramesExtractor.readVideoFile(fileName)
                .onStart {
                    if (DEBUG)
                        Timber.i("Start read video frames")
                }
                .onEach {
                    // Items without data are skipped. A SUCCESS item only logs, and only LOADING
                    // items carry frames to process.
                    it.data?.let { frameMetaInfo ->

                        if (it.status == Status.SUCCESS) {
                            if (DEBUG)
                                Timber.i("Complete")
                        }

                        if (it.status == Status.LOADING) {
                            // A LOADING item with no bitmap is skipped without stopping the flow.
                            val bmp = frameMetaInfo.bitmap ?: return@let

                            // Start detection
                            val faceRecognitions = detectFaceOutput(bmp)
                            if (faceRecognitions.isEmpty()) {
                                if (DEBUG)
                                    Timber.i("No faces")
                            } else {
                                // Only the first face found is analysed, even when several are
                                // detected.
                                val firstFace = faceRecognitions.first()

                                val mat1 = ImageUtils.bitmapToMatRGB(bmp)

                                // A Mat built from a parent and a Rect is a view sharing the
                                // parent's pixels, not a copy. If the face rect reaches past the
                                // frame, OpenCV throws here. The catch below then handles it, and
                                // no further frames are read.
                                val retMat1 = org.opencv.core.Mat(
                                    mat1, org.opencv.core
                                        .Rect(
                                            firstFace.faceRect.x,
                                            firstFace.faceRect.y,
                                            firstFace.faceRect.width,
                                            firstFace.faceRect.height
                                        )
                                )

                                detectEyeOutput(retMat1)

                                retMat1.release()
                                mat1.release()
                            }


                        }
                    }
                }
                .catch {
                    // Handles exceptions from the extractor and the operators above it, including
                    // per-frame detection, because flowOn moves all of them onto the IO
                    // dispatcher. The outer try catches anything thrown outside this operator
                    // chain.
                    Timber.e(it)
                }
                .onCompletion {
                    if (DEBUG)
                        Timber.i("End read video frames")
                }
                .flowOn(Dispatchers.IO)
                .collect()
        } catch (ex: Exception) {
            Timber.e(ex)
        } finally {
            if (DEBUG)
                // Runs on success and on failure alike, logging the milliseconds returned by
                // timeWatch.stop().
                Timber.i("Finish recognize video. Time elapsed: ${timeWatch.stop()} ms")
        }
    }


}
