package ru.brinora.nativewrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the same contract as HeadPoseDetector through the Async native entry points. Unlike
 * the other wrappers, this class is not final.
 */
public class HeadPoseDetectorAsyncLandmarks implements HeadPoseDetectorBase {
    // Logger tag
    private static final Logger logger = Logger.getLogger(HeadPoseDetectorAsyncLandmarks.class.getName());
    /**
     * These flags belong to each instance. initialized only changes in init, because deInit never
     * touches it.
     */
    private boolean initialized = false;
    private boolean initializing = false;


    /** Initialize the native code
     *
     * @param   headPoseModel   Path to the head pose model.
     * @param   intrinsic   camera intrinsic values (fx, fy, cx, cy)
     * @param   distCoeffs   camera distortion coefficients (k1, k2, p1, p2, k3)
     * @return  boolean  boolean indicating success.
     */
    @Override
    public boolean init(String headPoseModel, float[] intrinsic, float[] distCoeffs) {
        // A call made while another init is still running returns true without calling native
        // code.
        if (!initializing) { // if is not initializing already
            logger.log(Level.INFO, " *** Requested a fresh initialization with jniInit() ***");
            initializing = true; // Set the marking flag to true
            // intrinsic must hold at least 4 values and distCoeffs at least 5, in the orders given
            // above. Shorter arrays throw ArrayIndexOutOfBoundsException and null arrays throw
            // NullPointerException.
            if (jniInitAsyncLandmarks(headPoseModel, intrinsic[0], intrinsic[1], intrinsic[2], intrinsic[3],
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
     * Calls no native code, always returns false and leaves initialized as it was.
     */
    @Override
    public boolean deInit() {
        // No native deinitialization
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
        // Each call gets a new list filled by native code. The native result code is ignored, so
        // an empty list is a possible result.
        ArrayList<HeadPoseGaze> gazeList = new ArrayList<>();
        // Get face gazes and landmarks
        jniBitmapExtractFaceGazesAsync(bitmap, gazeList);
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
            throw new IllegalStateException("*** HeadPoseDetector is not initialized, use jniInit() ***");
        }
        // rectsArray is forwarded unchanged in the layout the native side expects. Only the
        // entries native code adds reach the caller.
        ArrayList<HeadPoseGaze> landmarks = new ArrayList<>();
        jniBitmapExtractLandmarksAsync(bitmap, landmarks, rectsArray);
        return landmarks;
    }

    //---------------------------------------------------------------------------------------------
    // Private native methods
    //---------------------------------------------------------------------------------------------

    /**
     * Initialize the landmark detection.
     * @param   headPoseModel   Path to the model.
     * @return  int  int zero for successful return.
     */
    private static native int jniInitAsyncLandmarks(String headPoseModel, float fx, float fy,
                                             float cx, float cy, float k1,
                                             float k2, float p1, float p2, float k3);

    /**
     * Extracts all the face's landmarks into the given
     * <code>ArrayList</code>.
     */
    private native int jniBitmapExtractLandmarksAsync(long bitmap,
                                                 ArrayList<HeadPoseGaze> faceLandmarks,
                                                 float[] faceRect);

    /**
     * Fills headPoseGaze in place. Its int result is not read in this class.
     */
    private native int jniBitmapExtractFaceGazesAsync(long bitmap,
                                                      ArrayList<HeadPoseGaze> headPoseGaze);

}
