package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Java wrapper for the native exposure adjustment code.
 * */
public final class ExposureAdjustment {

    private static final Logger logger = Logger.getLogger(ExposureAdjustment.class.getName());
    /**
     * Both flags are static, so init and deInit act class-wide and every instance sees the same
     * state. The instance methods below throw until init has succeeded once.
     */
    private static boolean initialized = false;
    private static boolean initializing = false;

    /** Initialize the native code.
     *
     * @param   width  Value passed to the native initialization
     * @return boolean  boolean indicating success.
     */
    public static boolean init(long width) {
        // A call made while another init is between setting and clearing initializing returns true
        // at the end without calling native code. So true means either success or an init already
        // under way.
        if (!initializing) { // if is not initializing already
            logger.log(Level.SEVERE, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // Any nonzero native result counts as failure. initializing is cleared on both paths
            // so that init can be tried again.
            if (jniInitExposure(width) != 0) { // jniInit() not succeed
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
     * @return true if all the resources were successfully deallocated.
     */
    public static boolean deInit() {
        // Deallocate the allocated resources
        if (jniDeInitExposure() == 0) {
            // If the native result is nonzero, initialized keeps its value and the instance
            // methods still reach native code.
            initialized = false;
            return true;
        }
        return false;

    }

    /**
     * Call this function when app exposition must be changed.
     */
    public void setAutoExposure() {
        // Every instance method has this guard. Calling one before a successful init throws
        // instead of reaching native code.
        if (!initialized) { // Check that the main class is initialized
            throw new IllegalStateException("*** ExposureAdjustmentDetector is not initialized, use jniInit() ***");
        }
        jniSetAutoExposition();
    }


    /**
     * Get LEDs state from driver.
     * @return int
     */
    public int getLetState() {
        if (!initialized) { // Check that the main class is initialized
            throw new IllegalStateException("*** ExposureAdjustmentDetector is not initialized, use jniInit() ***");
        }
        return jniGetLedState();
    }


    /**
     * Get exposure from driver.
     * @return int exposure value
     */
    public int getCameraExposure() {
        if (!initialized) { // Check that the main class is initialized
            throw new IllegalStateException("*** ExposureAdjustmentDetector is not initialized, use jniInit() ***");
        }
        return jniGetCameraExposure();
    }


    /**
     * jniEstimateExposure. Call this function for every camera frame.
     * @param bitmap a camera frame
     * @param rectLeft left coordinate of ROI rectangle
     * @param rectTop top coordinate of ROI rectangle
     * @param rectRight right coordinate of ROI rectangle
     * @param rectBottom bottom coordinate of ROI rectangle
     * @param leftFirst left coordinate of ordered detected point pair
     * @param topFirst top coordinate of ordered detected point pair
     * @param rightFirst right coordinate of ordered detected point pair
     * @param bottomFirst bottom coordinate of ordered detected point pair
     * @return float exposure estimation
     */
    public float estimateExposure(long bitmap, int rectLeft, int rectTop,
                                  int rectRight, int rectBottom,
                                  int leftFirst, int topFirst,
                                  int rightFirst, int bottomFirst){
        if (!initialized) {// Check that the main class is initialized
            throw new IllegalStateException("*** ExposureAdjustmentDetector is not initialized, use jniInit() ***");
        }

        // The bitmap is a native handle held in a long. The ROI rectangle and the point pair are
        // forwarded unchanged, so this argument order must match the native signature exactly.
        return jniEstimateExposure(bitmap, rectLeft, rectTop,
                rectRight, rectBottom,
                leftFirst, topFirst,
                rightFirst, bottomFirst);
    }

    //---------------------------------------------------------------------------------------------
    // Private native methods
    //---------------------------------------------------------------------------------------------

    private static native int jniInitExposure(long width);

    /**
     * setAutoExposure ignores this boolean result.
     */
    private native boolean jniSetAutoExposition();

    private native int jniGetLedState();

    private native int jniGetCameraExposure();

    private native  float jniEstimateExposure(long bitmap, int rectLeft, int rectTop,
                                              int rectRight, int rectBottom,
                                              int leftFirst, int topFirst,
                                              int rightFirst, int bottomFirst);

    private static native int jniDeInitExposure();

}
