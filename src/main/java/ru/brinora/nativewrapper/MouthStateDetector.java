package ru.brinora.nativewrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Java implementation for detecting mouth opening.
 **/
public final class MouthStateDetector {

    // Marking flag of whether the class is initialized
    private boolean initialized = false;
    /**
     * These flags belong to each instance, while the native init and deinit are static.
     */
    private boolean initializing = false;
    private static final Logger logger = Logger.getLogger(MouthStateDetector.class.getName());

    /** Initialize the native code
     * @param   model   Path to the model.
     * @return  boolean indicating success.
     */
    public boolean init(String model) {
        if (!initializing) { // if is not initializing already
            logger.log(Level.INFO, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // Only zero counts as success. A call made while another init is running returns true
            // without calling native code.
            if (jniInitMouthState(model) == 0) { // jniInit() succeeded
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
        if (jniDeInitMouthState() == 0) {
            // A failed native deinit leaves initialized unchanged.
            initialized = false;
            return true;
        }
        return false;
    }


    /**
     * Detects mouth state and returns the prediction.
     * @param bitmap
     * @param rect
     * @return mouth open probability
     */
    public float detectMouthState(long bitmap, float[] rect) {
        if (!initialized) {// Check that the main class is initialized
            throw new IllegalStateException("*** MouthDetector is not initialized, use jniInit() ***");
        }
        // rect is forwarded in the layout native code expects, and the float result comes back
        // unchanged.
        return jniBitmapDetectMouthState(bitmap, rect);
    }


    //---------------------------------------------------------------------------------------------
    // Private native methods
    //---------------------------------------------------------------------------------------------

    /**
     * Initialize the mouth detection.
     * @param   model   Path to the model.
     * @return int zero for successful return.
     */
    private static native int jniInitMouthState(String model);

    /**
     * Predicts the mouth state and returns it as a <code>float</code>.
     *
     * @param bitmap The image bitmap.
     * @param rect An array containing the location of the face.
     * @return The predicted mouth state.
     */
    private native float jniBitmapDetectMouthState(long bitmap, float[] rect);


    /**
     * Deallocate the allocated resources
     * @return int zero if all the resources were successfully deallocated.
     */
    private static native int jniDeInitMouthState();
}
