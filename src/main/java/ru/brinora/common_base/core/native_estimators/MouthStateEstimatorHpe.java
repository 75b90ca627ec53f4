/*
 * Implements MouthCloseDetector over the native MouthStateDetector. init loads the native library,
 * creates the wrapper once, loads the model at mouthLibPath, and logs how many milliseconds the
 * load took. detect passes one frame's native Mat address with the faces flattened into corner
 * quadruples, then wraps the single float the native side returns in a MouthCloseState. The face
 * scratch array is reused across calls and is written only inside detect.
 */
package ru.brinora.common_base.core.native_estimators;

import java.util.List;

import org.opencv.core.Mat;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.system.LibraryLoader;
import ru.brinora.common_base.danger_recognizer.yawn.MouthCloseDetector;
import ru.brinora.common_base.danger_recognizer.yawn.MouthCloseState;
import ru.brinora.common_base.utils.DateUtils;
import ru.brinora.common_base.utils.ExtensionUtilsKt;
import ru.brinora.nativewrapper.MouthStateDetector;
import ru.brinora.nativewrapper.Rect;

/**
 * Mouth-state detector. deInit and detect take the instance lock.
 */
public final class MouthStateEstimatorHpe implements MouthCloseDetector {
    private final LibraryLoader libraryLoader;
    private final String nativeLibraryPath;
    private final String mouthLibPath;

    private MouthStateDetector mouthStateDetector;

    /**
     * Holds four floats per face (left, top, right, bottom); it is reallocated only when the face
     * count changes.
     */
    private float[] faceArrTemp;

    public MouthStateEstimatorHpe(LibraryLoader libraryLoader,
                                  String nativeLibraryPath,
                                  String mouthLibPath) {
        this.libraryLoader = libraryLoader;
        this.nativeLibraryPath = nativeLibraryPath;
        this.mouthLibPath = mouthLibPath;
    }

    @Override
    public boolean init() {
        // Wall-clock milliseconds here, so the logged duration is the difference of two wall-clock
        // readings rather than a nanosecond timer.
        long timeInitStart = DateUtils.getCurrentDateInMs();
        libraryLoader.loadLibraryFile(nativeLibraryPath);

        if (mouthStateDetector == null) {
            mouthStateDetector = new MouthStateDetector();
        }

        try {
            boolean result = mouthStateDetector.init(mouthLibPath);

            if (result) {
                Timber.i(" *** jniInit() MouthState OK ***");
            } else {
                Timber.i(" *** jniInit() MouthState ERROR ***");
            }
            final long timeInit = DateUtils.getCurrentDateInMs() - timeInitStart;
            ExtensionUtilsKt.logI(() -> "Init MouthEstimator (" + mouthLibPath + "): " + timeInit + " ms");
            return result;
        } catch (Throwable thr) {
            Timber.e(thr);
            return false;
        }
    }

    @Override
    public void deInit() {
        synchronized (this) {
            if (mouthStateDetector != null) {
                if (mouthStateDetector.deInit()) {
                    Timber.i(" *** jniDeInit() MouthState OK ***");
                } else {
                    Timber.i(" *** jniDeInit() MouthState ERROR ***");
                }
            }
        }
    }


    @Override
    public synchronized MouthCloseState detect(Mat mat, List<Rect> list) {
        // Two faces need eight floats, while an empty list gives a zero-length array that is still
        // passed to the native call.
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
            // The native call returns one score for the whole frame, however many faces were
            // passed.
            float res = mouthStateDetector.detectMouthState(mat.getNativeObjAddr(), faceArrTemp);
            return new MouthCloseState(res);
        } catch (Throwable thr) {
            Timber.e(thr);
            // Any failure yields the shared invalid state rather than an exception.
            return MouthCloseState.Companion.getInvalidState();
        }
    }
}
