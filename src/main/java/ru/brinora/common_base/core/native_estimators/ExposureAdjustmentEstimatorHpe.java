/*
 * Wraps the native ExposureAdjustment binding for one camera. initialize loads the native library
 * and passes the native address of the OpenCV VideoCapture to the static init. After that, the
 * instance methods switch to auto exposure, read LED state and camera exposure, or estimate
 * exposure for a frame. deInitialize and every query hold the instance lock, so state reads and
 * frame estimates never overlap; initialize does not take it. The wrapper field is created lazily
 * in initialize, and the query methods use it without a null check.
 */
package ru.brinora.common_base.core.native_estimators;

import org.opencv.videoio.VideoCapture;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.system.LibraryLoader;
import ru.brinora.nativewrapper.ExposureAdjustment;
import ru.brinora.nativewrapper.Rect;

public final class ExposureAdjustmentEstimatorHpe {
    private final LibraryLoader libraryLoader;
    private ExposureAdjustment exposureAdjustment;

    public ExposureAdjustmentEstimatorHpe(LibraryLoader libraryLoader) {
        this.libraryLoader = libraryLoader;
    }

    public boolean initialize(String libPath, VideoCapture videoCapture) {
        // The library is loaded on every call before any native method is reached, while the
        // wrapper object is created only once and reused on later calls.
        libraryLoader.loadLibraryFile(libPath);
        if (exposureAdjustment == null) {
            exposureAdjustment = new ExposureAdjustment();
        }

        try {
            // Any Throwable, including a failed native link, is logged and reported as false
            // instead of being thrown.
            boolean result = ExposureAdjustment.init(videoCapture.getNativeObjAddr());

            if (result) {
                Timber.i(" *** jniInitExposureAdjustment() ExposureAdjustment OK ***");
            } else {
                Timber.i(" *** jniInit() ExposureAdjustment ERROR ***");
            }
            return result;
        } catch (Throwable thr) {
            Timber.e(thr);
            return false;
        }
    }

    public void deInitialize() {
        synchronized (this) {
            // Skipped when initialize never created the wrapper; the field is kept afterwards, so
            // a later initialize reuses it.
            if (exposureAdjustment != null) {
                if (ExposureAdjustment.deInit()) {
                    Timber.i("*** jniDeInit() ExposureAdjustment OK ***");
                } else {
                    Timber.i("*** jniDeInit() ExposureAdjustment ERROR ***");
                }
            }
        }
    }

    public void setAutoExposure() {
        synchronized (this) {
            try {
                exposureAdjustment.setAutoExposure();
            } catch (Throwable thr) {
                Timber.e(thr);
            }
        }
    }

    public int getLedState() {
        synchronized (this) {
            try {
                return exposureAdjustment.getLetState();
            } catch (Throwable thr) {
                Timber.e(thr);
                // -1 is returned whenever the native call throws, so callers must treat it as a
                // failure marker.
                return -1;
            }
        }
    }

    public int getCameraExposure() {
        synchronized (this) {
            try {
                return exposureAdjustment.getCameraExposure();
            } catch (Throwable thr) {
                Timber.e(thr);
                return -1;
            }
        }
    }

    public float setExposureAdjustment(long matAddr, Rect empArea, Rect carArea) {
        synchronized (this) {
            int empX = empArea.x;
            int empY = empArea.y;
            // Rectangles are passed as corners (left, top, right, bottom); for example x=10 with
            // width=50 gives right=60.
            int empRight = empArea.x + empArea.width;
            int empBottom = empArea.y + empArea.height;

            int carX = carArea.x;
            int carY = carArea.y;
            int carRight = carArea.x + carArea.width;
            int carBottom = carArea.y + carArea.height;

            // Unlike the other calls, a native failure here is not caught and reaches the caller.
            return exposureAdjustment.estimateExposure(matAddr,
                    empX,
                    empY, empRight, empBottom,
                    carX, carY, carRight, carBottom);
        }
    }
}
