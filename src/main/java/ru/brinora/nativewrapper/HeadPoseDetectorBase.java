/*
 * Shared contract for head pose detectors: init with a model and camera values, detect per frame,
 * then deInit.
 */
package ru.brinora.nativewrapper;

import java.util.List;

public interface HeadPoseDetectorBase {

    boolean init(String headPoseModel, float[] intrinsic, float[] distCoeffs);

    boolean deInit();

    List<HeadPoseGaze> detectFacesAndLandmarks(long bitmap);

    List<HeadPoseGaze> detectLandmarks(long bitmap, float[] rectArray);
}
