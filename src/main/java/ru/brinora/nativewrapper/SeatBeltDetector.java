package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Java implementation for detecting absence of seat belt
 *
 * */
public final class SeatBeltDetector {

    // Logger tag
    private static final Logger logger = Logger.getLogger(SeatBeltDetector.class.getName());
    /**
     * Both flags are static. init and deInit are static too, so one init enables seatBeltDetection
     * on every instance.
     */
    private static boolean initialized = false;
    private static boolean initializing = false;


    /** Initialize the native code.
     *
     * @param model model file path.
     * @param config model metadata file path.
     * @return boolean  boolean indicating success.
     */
    public static boolean init(String model, String config) {
        // A call made while another init is still running returns true without calling native
        // code.
        if (!initializing) { // if is not initializing already
            logger.log(Level.INFO, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // Any nonzero native result counts as failure. initializing is cleared on both paths
            // so that init can be retried.
            if (jniInitSeatBelt(model, config) != 0) { // jniInit() not succeed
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
        if (jniDeInitSeatBelt() == 0) {
            // A failed native deinit leaves initialized unchanged and detection keeps calling
            // native code.
            initialized = false;
            return true;
        }
        return false;

    }

    //---------------------------------------------------------------------------------------------
    // Public instance methods
    //---------------------------------------------------------------------------------------------

    /**
     * Main detection entry point.
     * @param bitmap camera frame pointer
     * @param container receives scores and corresponding rectangles
     * @return native result code
     */
    public int seatBeltDetection(long bitmap, ScoreMapContainer container){
        // This instance method depends on the static flag, so any instance works once the class
        // has been initialized.
        if (!initialized) {// Check that the main class is initialized
            throw new IllegalStateException("*** SeatBeltDetector is not initialized, use jniInit() ***");
        }
        // Native code writes results into container, keyed by detection index. The return value is
        // the raw native result code.
        return jniBitmapExtractSeatBelt(bitmap, container);

    }

    //---------------------------------------------------------------------------------------------
    // Private native methods
    //---------------------------------------------------------------------------------------------

    /**
     * Initialize the seat belt detection.
     * @param   model   Path to the model.
     * @param   config  Path to the model config.
     * @return int zero for successful return.
     */
    private static native int jniInitSeatBelt(String model, String config);

    /**
     * Extract Seatbelt detection information from current frame bitmap.
     */
    private static native int jniBitmapExtractSeatBelt(long bitmap, ScoreMapContainer container);

    /**
     * Deallocate the allocated resources
     * @return int zero if all the resources were successfully deallocated.
     */
    private static native int jniDeInitSeatBelt();
}
