/*
 * Wraps the native SeatBeltDetector. initialize loads the native library, creates the wrapper once
 * and calls the static init with a parameter file and a model file. processBitmap then runs
 * detection on a native image address and returns the ScoreMapContainer the native side fills.
 * deInitialize and processBitmap share the instance lock, so a deinit cannot overlap a detection.
 */
package ru.brinora.common_base.core.native_estimators;

import ru.brinora.common_base.Timber;
import ru.brinora.common_base.core.system.LibraryLoader;
import ru.brinora.nativewrapper.ScoreMapContainer;
import ru.brinora.nativewrapper.SeatBeltDetector;

public class SeatBeltEstimatorHpe {
    private final LibraryLoader libraryLoader;
    private SeatBeltDetector mSeatBeltDetector;

    public SeatBeltEstimatorHpe(LibraryLoader libraryLoader) {
        this.libraryLoader = libraryLoader;
    }

    public boolean initialize(String libPath, String paramFile, String modelFile) {
        libraryLoader.loadLibraryFile(libPath);

        if (mSeatBeltDetector == null)
            mSeatBeltDetector = new SeatBeltDetector();

        // Not wrapped in a try, so a native link failure propagates out of initialize.
        boolean result = SeatBeltDetector.init(paramFile, modelFile);

        if (result)
            Timber.i(" *** jniInitSeatBelt() SeatBelt OK ***");
        else
            Timber.e(" *** jniInit() SeatBelt ERROR ***");

        return result;
    }

    public void deInitialize() {
        synchronized (this) {
            if (mSeatBeltDetector != null) {
                if (SeatBeltDetector.deInit())
                    Timber.i(" *** jniDeInit() SeatBelt OK ***");
                else
                    Timber.e(" *** jniDeInit() SeatBelt ERROR ***");
            }
        }
    }

    public ScoreMapContainer processBitmap(long addr) {
        synchronized (this) {
            // A fresh container is made per call and returned even when detection throws, so on
            // failure the caller gets it as the constructor left it.
            ScoreMapContainer result = new ScoreMapContainer();
            try {
                mSeatBeltDetector.seatBeltDetection(addr, result);
            } catch (Throwable t) {
                Timber.e(t);
            }
            return result;
        }
    }
}
