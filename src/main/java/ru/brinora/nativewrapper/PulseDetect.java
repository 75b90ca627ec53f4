package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Wrapper for calling native code for detecting pulse values.
 *
 **/
public final class PulseDetect {

    // Logger tag
    private static final Logger logger = Logger.getLogger(PulseDetect.class.getName());
    // Marking flag of whether the class is initialized
    protected static boolean initialized = false;
    /**
     * Both flags are static, so an init through any instance enables detectPulse on every
     * instance.
     */
    private static boolean initializing = false;

    /** Initialize the native code
     * @return boolean - boolean indicating success.
     */
    public boolean init(
    ) {
        if (!initializing) {// if is not initializing already
            logger.log(Level.SEVERE, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // Any nonzero native result counts as failure. initializing is cleared on both paths
            // so that init can be retried.
            if (jniInitPulseDetect() != 0) {// jniInit() not succeed
                initializing = false; // Reset the initializing flag
                initialized = false;
                return false;
            }
            initializing = false; // Reset the initializing flag
            initialized = true;
            return true;
        }
        logger.log(Level.INFO, " *** Requested initialization with jniInit() while already initializing ***");
        return true;
    }


    /**
     * Deallocate the allocated resources
     */
    public boolean deInit() {
        // Deallocate the allocated resources
        if (jniDeInitPulseDetect() == 0) {
            // A failed native deinit leaves initialized unchanged.
            initialized = false;
            return true;
        }
        return false;
    }

    /**
     * Does pulse calculation for a camera frame.
     *
     * @return float values of calculation
     */
    public float detectPulse(long bitmap,
                             int cropX,
                             int cropY,
                             int cropWidth,
                             int cropHeight,
                             int frameCount) {
        if (!initialized) // Check that the main class is initialized
            throw new IllegalStateException("*** PulseDetector is not initialized, use jniInit() ***");

        // The crop rectangle and frameCount go straight to native code. No range or sign checks
        // are made here.
        return jniDetectPulse(bitmap,
                cropX, cropY,
                cropWidth, cropHeight,
                frameCount);
    }

    //---------------------------------------------------------------------------------------------
    // Private native methods
    //---------------------------------------------------------------------------------------------

    private static native int jniInitPulseDetect();

    private native float jniDetectPulse(long bitmap,
                          int cropX, int cropY, int cropWidth, int cropHeight, int frameCount);

    private static native int jniDeInitPulseDetect();
}
