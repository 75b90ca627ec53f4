package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Java implementation for detecting eye closing.
 * */
public final class EyeStateDetector {

    // Logger tag
    private static final Logger logger = Logger.getLogger(EyeStateDetector.class.getName());
    /**
     * These flags belong to each instance, but the native init and deinit are static. Two
     * instances can therefore hold different views of whether the shared native state is ready.
     */
    private boolean initialized = false;
    private boolean initializing = false;


    /** Initialize the native code
     * @param   model   Path to the model.
     * @param   threads Value passed to the native initialization.
     * @return  boolean indicating success.
     */
    public boolean init(String model, int threads) {
        // A call made while another init is still running returns true without calling native
        // code.
        if (!initializing) { // if is not initializing already
            logger.log(Level.INFO, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // Only zero counts as success. Any other code leaves initialized false, so
            // detectEyeState keeps throwing.
            if (jniInitEyeState(model, threads) == 0) { // jniInit() succeeded
                initializing = false; // Reset the initializing flag
                initialized = true;
                return true;
            } else {
                initializing = false; // Reset the initializing flag
                initialized = false;
                return false;
            }
        }
        logger.log(Level.INFO, " *** Requested initialization with jniInit() while already initializing ***");
        return true;
    }


    /**
     * Deallocate the allocated resources
     * @return true if all the resources were successfully deallocated.
     */
    public boolean deInit() {
        // Deallocate the allocated resources
        if (jniDeInitEyeState() == 0) {
            // A failed native deinit leaves initialized unchanged.
            initialized = false;
            return true;
        }
        return false;
    }


    /**
     * Predicts the eye state and returns it as a <code>float[]</code> array.
     *
     * @param bitmaps: Image frames.
     * @param pointsBitmap: An array containing the position and size of the eyes.
     * @return The detected eye state.
     */
    public float[] detectEyeState(long[] bitmaps, float[] pointsBitmap) {
        if (!initialized) { // Check that the main class is initialized
            throw new IllegalStateException(" *** EyeDetector is not initialized, use jniInit() ***");
        }
        // The array is returned exactly as native code produced it. Its length and layout come
        // from the native side, and nothing here checks it for null.
        float[] detectedEyeState = jniBitmapDetectEyeState( bitmaps, pointsBitmap);
        return detectedEyeState;
    }


    // --------------------------------------------------------------------------------------------
    // Private native methods
    // --------------------------------------------------------------------------------------------
    /** Initialization eye state detection with path
     * @param   path    Path to the model.
     * @param   threads Value passed to the native initialization.
     * @return  int     zero for successful return.
     */
    private static native int jniInitEyeState(String path, int threads);

    /**
     * Predicts the eye state and returns it as a <code>float[]</code> array.
     *
     * @param bitmaps
     * @param pointsBitmap
     * @return The detected eye state array.
     */
    private native float[] jniBitmapDetectEyeState(long[] bitmaps, float[] pointsBitmap);

    /**
     * Deallocate the allocated resources
     * @return int zero if all the resources were successfully deallocated.
     */
    private static native int jniDeInitEyeState();
}
