package ru.brinora.nativewrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Java wrapper for Ultraface C++ implementation
 * */
public final class  UltraFace {

    // Logger tag
    private static final Logger logger = Logger.getLogger(UltraFace.class.getName());
    // Marking flag of whether the class is initialized
    private boolean initialized = false;
    /**
     * These flags belong to each instance, while the native init and deinit are static. All
     * instances share the native state.
     */
    private boolean initializing = false;

    /**
     * Initialize the native code.
     *
     * @param faceModel model file path.
     * @return boolean indicating success.
     */
    public boolean init(
            String faceModel
    ) {
        // A call made while another init is still running returns true without calling native
        // code.
        if (!initializing) {// if is not initializing already
            logger.log(Level.SEVERE, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // Only zero counts as success. Any other code leaves initialized false, so detectFaces
            // throws.
            if (jniInitUltraFace(faceModel) == 0) { // jniInit() succeeded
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
     *
     * @return true if all the resources were successfully deallocated.
     */
    public boolean deInit() {
        // Deallocate the allocated resources
        logger.log(Level.INFO, " *** Requested deinitialization with jniDeInit() ***");
        // A failed native deinit leaves initialized unchanged.
        if (jniDeInitUltraFace() == 0) {
            initialized = false;
            return true;
        }
        return false;
    }


    /**
     * Extract face information from current frame bitmap, just bounding rectangle
     */
    public List<HeadPoseGaze> detectFaces(long bitmap) throws IllegalStateException {
        // Unlike the other wrappers, this guard's message does not mention jniInit. Callers
        // matching on message text should take this into account.
        if (!initialized) { // Check that the main class is initialized
            throw new IllegalStateException("Ultraface detector not yet initialized");
        }
        // Allocate a list
        ArrayList<HeadPoseGaze> headPoseGaze = new ArrayList<>();
        // Native code fills headPoseGaze in place, with only the bounding rectangle per face. The
        // int result is ignored, so an empty list is a possible result.
        jniBitmapExtractUltraFace(bitmap, headPoseGaze);
        return headPoseGaze;
    }


    //---------------------------------------------------------------------------------------------
    // Private native methods
    //---------------------------------------------------------------------------------------------

    /**
     * Initialize the native code. Call to native initialization code.
     *
     * @param faceModel model file path.
     * @return int zero for successful return.
     */
    private static native int jniInitUltraFace(String faceModel);

    /**
     * Extract face information from current frame bitmap,
     * just bounding rectangle
     */
    private native int jniBitmapExtractUltraFace(long bitmap, ArrayList<HeadPoseGaze> headPoseGaze);


    /**
     * Deallocate the allocated resources
     */
    private static native int jniDeInitUltraFace();
}
