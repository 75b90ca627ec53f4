/*
 * Loads a TF Lite model from the assets for the device named in its ModelInfo and runs bitmaps
 * through it in fixed-size batches. The constructor maps the model, picks a GPU delegate, an NNAPI
 * delegate or none, and sizes one direct input buffer for a whole batch. Each batch is written
 * into that buffer through the subclass's normalizer and run into output arrays the subclass
 * provides. The subclass then reads the recognitions back. close frees the interpreter and then
 * its delegate.
 */
package ru.brinora.common_android.engine.detect.tflite.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;
import org.tensorflow.lite.nnapi.NnApiDelegate;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.brinora.common_base.engine.AcceleratorHWDevice;
import ru.brinora.common_base.models.Size;

/**
 * A TF Lite model from the app's assets run on a batch of bitmaps: each bitmap is resized to the
 * input size, normalized into the input buffer, and the subclass turns the outputs into
 * recognitions. The constructor throws UncheckedIOException when the model asset is absent.
 */
public abstract class TFLiteObjectDetectionAPIModelBase implements Classifier {

    protected final List<String> mLabelList;
    protected final Size<Integer> mInputSize;
    /** Maps input-size coordinates onto the last recognized bitmap. */
    protected Matrix cropToFrameTransform;

    private final ModelInfo modelInfo;
    private final Interpreter interpreter;
    /**
     * Held so that close can free it after the interpreter; null when the device is neither GPU
     * nor NNAPI and the model runs without a delegate.
     */
    private final AutoCloseable delegate;
    /**
     * The interpreter and both buffers are created once and reused by every recognizeImage call,
     * so calls on one instance must not overlap.
     */
    private final ByteBuffer imgData;
    private final int[] intValues;

    protected TFLiteObjectDetectionAPIModelBase(Context context, ModelInfo modelInfo) {
        this.modelInfo = modelInfo;
        mLabelList = modelInfo.getLabelPath();
        mInputSize = modelInfo.getInputSize();
        MappedByteBuffer model;
        try {
            model = loadModelFile(context, modelInfo.getModelPath());
        } catch (IOException e) {
            throw new UncheckedIOException("Model " + modelInfo.getModelPath() + " is not loaded", e);
        }
        Interpreter.Options options = new Interpreter.Options();
        if (modelInfo.getDevice() == AcceleratorHWDevice.GPU) {
            GpuDelegate gpu = new GpuDelegate();
            options.addDelegate(gpu);
            delegate = gpu;
        } else if (modelInfo.getDevice() == AcceleratorHWDevice.NNAPI) {
            NnApiDelegate nnApi = new NnApiDelegate();
            options.addDelegate(nnApi);
            delegate = nnApi;
        } else {
            delegate = null;
        }
        interpreter = new Interpreter(model, options);
        int pixels = mInputSize.getWidth() * mInputSize.getHeight();
        intValues = new int[pixels];
        // Bytes for a full batch: images times pixels times the colour type's pixel size, times 4
        // when each value is a float. For 2 float images of 64x64 with 3 values per pixel, that is
        // 2*4096*3*4 = 98304.
        imgData = ByteBuffer.allocateDirect(modelInfo.getInputImgCount() * pixels
                * getColorType().getPixelSize() * (modelInfo.isQuantized() ? 1 : 4));
        // TF Lite reads direct buffers in the platform's byte order, so the floats must be written
        // in that order.
        imgData.order(ByteOrder.nativeOrder());
    }

    private static MappedByteBuffer loadModelFile(Context context, String modelPath) throws IOException {
        // openFd only works for assets stored uncompressed in the APK. The mapping covers just
        // this asset's bytes and stays valid after the stream closes.
        try (AssetFileDescriptor fd = context.getAssets().openFd(modelPath);
             FileInputStream input = new FileInputStream(fd.getFileDescriptor())) {
            return input.getChannel().map(FileChannel.MapMode.READ_ONLY, fd.getStartOffset(), fd.getDeclaredLength());
        }
    }

    protected int[] getOutputShape(int index) {
        return interpreter.getOutputTensor(index).shape();
    }

    protected int getInputImgCount() {
        return modelInfo.getInputImgCount();
    }

    public AcceleratorHWDevice getDevice() {
        return modelInfo.getDevice();
    }

    public abstract ColorType getColorType();

    public abstract Map<Integer, Object> provideOutput();

    public abstract OpNormalizer getNormalizer(boolean isQuantized);

    public abstract List<Recognition> getDetections(int imageWidth, int imageHeight, Map<Integer, Object> outputMap);

    /** Runs the bitmaps in batches of the model's input count; results come in bitmap order. */
    @Override
    public List<Recognition> recognizeImage(List<Bitmap> bitmaps) {
        List<Recognition> result = new ArrayList<>();
        OpNormalizer normalizer = getNormalizer(modelInfo.isQuantized());
        int batch = modelInfo.getInputImgCount();
        // An empty list runs no batch and returns an empty list. With a batch of 4 and 6 bitmaps,
        // the first run takes bitmaps 0 to 3 and the second fills its slots with 4, 5, 5, 5.
        for (int start = 0; start < bitmaps.size(); start += batch) {
            // Each batch is written from the start of the buffer, since the normalizer advances
            // the buffer's position.
            imgData.rewind();
            Bitmap last = null;
            for (int i = 0; i < batch; i++) {
                // a short last batch repeats its last bitmap
                last = bitmaps.get(Math.min(start + i, bitmaps.size() - 1));
                Bitmap input = resize(last);
                input.getPixels(intValues, 0, input.getWidth(), 0, 0, input.getWidth(), input.getHeight());
                // Only a resized copy is recycled; when the size already matched, resize returns
                // the caller's bitmap, which must stay usable.
                if (input != last) input.recycle();
                normalizer.convertBitmapToByteBuffer(imgData, intValues, mInputSize);
            }
            // Scales from the input size back to the last bitmap; a 320x240 bitmap with a 160x120
            // input gives a scale of 2 on both axes.
            cropToFrameTransform = new Matrix();
            cropToFrameTransform.setScale((float) last.getWidth() / mInputSize.getWidth(),
                    (float) last.getHeight() / mInputSize.getHeight());
            Map<Integer, Object> outputMap = provideOutput();
            interpreter.runForMultipleInputsOutputs(new Object[]{imgData}, outputMap);
            // Every image in the batch is reported with the size of the batch's last bitmap.
            result.addAll(getDetections(last.getWidth(), last.getHeight(), outputMap));
        }
        return result;
    }

    private Bitmap resize(Bitmap bitmap) {
        int w = mInputSize.getWidth(), h = mInputSize.getHeight();
        if (bitmap.getWidth() == w && bitmap.getHeight() == h) return bitmap;
        // OPENCV_RESIZE resizes through RGBA Mats with area interpolation; any other transform
        // uses the platform's filtered scaling.
        if (modelInfo.getImageTransform() == ImageTransform.OPENCV_RESIZE) {
            Mat mat = new Mat();
            Utils.bitmapToMat(bitmap, mat);
            Mat resized = new Mat();
            Imgproc.resize(mat, resized, new org.opencv.core.Size(w, h), 0, 0, Imgproc.INTER_AREA);
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(resized, out);
            mat.release();
            resized.release();
            return out;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    @Override
    public void close() {
        // The interpreter is closed before its delegate, which it uses until then.
        interpreter.close();
        if (delegate != null) {
            try {
                delegate.close();
            } catch (Exception ignored) {
                // a delegate's close throws nothing
            }
        }
    }
}
