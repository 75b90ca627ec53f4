/*
 * Implements the EyesCloseDetector contract on top of the native EyeStateDetector. init loads the
 * native library, creates the wrapper once and loads the model at eyeLibPath with the configured
 * neural model type, then logs how long that took. detect turns the frames into their native Mat
 * addresses and the face rectangles into corner quadruples, reusing two scratch arrays across
 * calls. It then wraps the native scores in an EyeCloseState. detect and deInit hold the instance
 * lock, which also guards the scratch arrays; init does not.
 */
package ru.brinora.common_base.core.native_estimators;

import java.util.List;

import org.opencv.core.Mat;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.system.LibraryLoader;
import ru.brinora.common_base.danger_recognizer.drowsiness.EyeCloseState;
import ru.brinora.common_base.danger_recognizer.drowsiness.EyesCloseDetector;
import ru.brinora.common_base.danger_recognizer.drowsiness.NeuralModelType;
import ru.brinora.common_base.engine.AcceleratorHWDevice;
import ru.brinora.common_base.utils.DateUtils;
import ru.brinora.common_base.utils.ExtensionUtilsKt;
import ru.brinora.nativewrapper.EyeStateDetector;
import ru.brinora.nativewrapper.Rect;

public class EyeStateEstimatorHpe implements EyesCloseDetector {
    private final LibraryLoader libraryLoader;
    private final String nativeLibraryPath;
    private final String eyeLibPath;
    private final NeuralModelType neuralModelType;
    private EyeStateDetector eyeStateDetector;
    /**
     * Scratch arrays reused between detect calls and reallocated only when the frame or face count
     * changes; they are touched only under the lock.
     */
    private long[] imgArrTemp;
    private float[] faceArrTemp;

    public EyeStateEstimatorHpe(LibraryLoader libraryLoader,
                                String nativeLibraryPath,
                                String eyeLibPath,
                                NeuralModelType neuralModelType) {
        this.libraryLoader = libraryLoader;
        this.nativeLibraryPath = nativeLibraryPath;
        this.eyeLibPath = eyeLibPath;
        this.neuralModelType = neuralModelType;
    }

    @Override
    public boolean init() {
        // Nanosecond timer, converted to milliseconds after the native init for the log line.
        long timeInitStart = DateUtils.getDateNowNano();
        libraryLoader.loadLibraryFile(nativeLibraryPath);

        if (eyeStateDetector == null) {
            eyeStateDetector = new EyeStateDetector();
        }

        try {
            boolean result = eyeStateDetector.init(eyeLibPath, neuralModelType.getType());

            if (result)
                Timber.i(" *** jniInit() EyeState OK ***");
            else
                Timber.i(" *** jniInit() EyeState ERROR ***");
            final long timeInit = DateUtils.calcElapsedMsFromNano(timeInitStart);
            ExtensionUtilsKt.logI(() -> "Init EyeEstimator (" + eyeLibPath + "): " + timeInit + " ms");
            return result;
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    @Override
    public void deInit() {
        synchronized (this) {
            if (eyeStateDetector != null) {
                if (eyeStateDetector.deInit()) {
                    Timber.i(" *** jniDeInit() EyeState OK ***");
                } else {
                    Timber.i(" *** jniDeInit() EyeState ERROR ***");
                }
            }
        }
    }

    @Override
    public EyeCloseState detect(List<? extends Mat> mats, List<Rect> list) {
        synchronized (this) {
            // Reallocation happens only on a size change: with two frames on consecutive calls the
            // same array is reused, and every slot is overwritten below, so no stale address
            // survives.
            if (imgArrTemp == null || imgArrTemp.length != mats.size()) {
                imgArrTemp = new long[mats.size()];
            }

            for (int i = 0; i < mats.size(); i++) {
                imgArrTemp[i] = mats.get(i).getNativeObjAddr();
            }

            // Four floats per face; for example a Rect at x=5, y=8, width=20, height=30 becomes 5,
            // 8, 25, 38.
            if (faceArrTemp == null || faceArrTemp.length != list.size() * 4) {
                faceArrTemp = new float[list.size() * 4];
            }

            for (int i = 0; i < list.size(); i++) {
                Rect rect = list.get(i);
                faceArrTemp[i * 4 + 0] = rect.x;
                faceArrTemp[i * 4 + 1] = rect.y;
                faceArrTemp[i * 4 + 2] = rect.x + rect.width;
                faceArrTemp[i * 4 + 3] = rect.y + rect.height;
            }

            try {
                float[] detectEyeState = eyeStateDetector.detectEyeState(imgArrTemp, faceArrTemp);

                // A null native result is replaced by a zero-filled array with one entry per
                // frame, so the state is still sized to the input.
                if (detectEyeState == null) {
                    detectEyeState = new float[mats.size()];
                }
                return new EyeCloseState(detectEyeState);
            } catch (Exception e) {
                Timber.e(e);
                // A thrown Exception yields the shared invalid state instead of propagating.
                return EyeCloseState.Companion.getInvalidState();
            }
        }
    }


    /**
     * No accelerator device is reported; callers receive null.
     */
    @Override
    public AcceleratorHWDevice resolveDevice() {
        return null;
    }
}
