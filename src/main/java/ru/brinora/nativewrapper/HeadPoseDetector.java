package ru.brinora.nativewrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs detection in a single native pass. Like the other wrappers, every detection call needs a
 * successful init first.
 */
public final class HeadPoseDetector implements HeadPoseDetectorBase {
    private static final Logger logger = Logger.getLogger(HeadPoseDetector.class.getName());
    /**
     * These flags belong to each instance, while the native init and deinit are static. Separate
     * instances of this class share the same native state.
     */
    private boolean initialized = false;
    private boolean initializing = false;


    /** Initialize the native code
     *
     *  @param   headPoseModel   Path to the head pose model.
     *  @param   intrinsic   camera intrinsic values (fx, fy, cx, cy)
     *  @param   distCoeffs   camera distortion coefficients (k1, k2, p1, p2, k3)
     *  @return boolean  boolean indicating success.
     */
    @Override
    public boolean init(String headPoseModel, float[] intrinsic, float[] distCoeffs) {
        // A call made while another init is still running returns true without calling native
        // code.
        if (!initializing) { // if is not initializing already
            logger.log(Level.SEVERE, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // intrinsic must hold at least 4 values (fx, fy, cx, cy) and distCoeffs at least 5
            // (k1, k2, p1, p2, k3), in those orders. A shorter array throws
            // ArrayIndexOutOfBoundsException and a null one throws NullPointerException.
            if (jniInit(headPoseModel, intrinsic[0], intrinsic[1], intrinsic[2], intrinsic[3],
                    distCoeffs[0], distCoeffs[1], distCoeffs[2], distCoeffs[3], distCoeffs[4]) == 0) {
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
    @Override
    public boolean deInit() {
        // Deallocate the allocated resources
        if (jniDeInit() == 0) {
            // A failed native deinit leaves initialized unchanged.
            initialized = false;
            return true;
        }
        return false;
    }


    /**
     * Call this function for every simple camera frame: it will extract faces and
     * angles and landmarks in one pass
     * @return new list of head pose gaze structs
     */
    @Override
    public List<HeadPoseGaze> detectFacesAndLandmarks(long bitmap) {
        if (!initialized) { // Check that the main class is initialized
            throw new IllegalStateException("*** HeadPoseDetector is not initialized, use jniInit() ***");
        }
        // Each call gets a new list that native code fills in place. The native int result is
        // ignored, so the caller sees only what was added. An empty list is a possible result.
        ArrayList<HeadPoseGaze> gazeList = new ArrayList<>();
        // Get face gazes and landmarks
        jniBitmapExtractFaceGazes(bitmap, gazeList);
        return gazeList;
    }


    /**
     * Extracts the landmarks for all the faces found and returns them as <code>ArrayList<HeadPoseGaze></code>.
     * @param   rectsArray The array containing all the faces to find landmarks.
     * @return  new list of head pose gaze structs
     */
    @Override
    public List<HeadPoseGaze> detectLandmarks(long bitmap, float[] rectsArray) {
        if (!initialized) { // Check that the main class is initialized
            throw new IllegalStateException(" *** HeadPoseDetector is not initialized, use jniInit() ***");
        }
        // The layout of rectsArray is whatever the native side expects and is passed through
        // unchanged. The native result code is ignored, as in detectFacesAndLandmarks.
        ArrayList<HeadPoseGaze> landmarks = new ArrayList<>();
        jniBitmapExtractLandmarks(bitmap, landmarks, rectsArray);
        return landmarks;
    }


    //---------------------------------------------------------------------------------------------
    // Private native methods
    //---------------------------------------------------------------------------------------------

    private static native int jniInit(String headPoseModel, float fx, float fy,
                                               float cx, float cy, float k1,
                                               float k2, float p1, float p2, float k3);

    /**
     * Extracts all the face's landmarks into the given
     * <code>ArrayList</code>.
     */
    private native int jniBitmapExtractLandmarks(long bitmap,
                                                 ArrayList<HeadPoseGaze> faceLandmarks,
                                                 float[] faceRect);
    /**
     * Extract face information and landmarks from current frame bitmap into the given list
     */
    private native int jniBitmapExtractFaceGazes(long bitmap,
                                                 ArrayList<HeadPoseGaze> headPoseGaze);

    /**
     * Deallocate the allocated resources
     * @return int zero if all the resources were successfully deallocated.
     */
    private static native int jniDeInit();
}
