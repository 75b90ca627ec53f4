/*
 * Holds one face result: bounding box, landmark points, yaw/pitch/roll angles, eye and mouth open
 * ratios and a confidence. The head pose detectors and UltraFace pass empty lists of these to
 * their native calls and return the lists. The ratios and the confidence start at -1 until a
 * setter is called. hasAngles is fixed at construction, so callers can tell whether the angle
 * values were supplied.
 */
package ru.brinora.nativewrapper;

import java.util.ArrayList;
import java.util.List;

/** Structure for storing facial landmarks data and angles.
 * */

public final class HeadPoseGaze {

    /**
     * Grows only through addLandmark; getFaceLandmarks returns this same list, not a copy.
     */
    private final List<Point> mLandmarkPoints = new ArrayList<>();
    private int mLeft, mTop, mRight, mBottom;

    /**
     * Sentinel compared with exact equality, so setting a ratio to -1.0 marks it invalid again.
     */
    private final static double INVALID_EYE_RATIO = -1.0;
    private double eyeLeftOpenRatio = INVALID_EYE_RATIO;
    private double eyeRightOpenRatio = INVALID_EYE_RATIO;

    private final static double INVALID_MOUTH_RATIO = -1.0;
    private double mouthOpenRatio = INVALID_MOUTH_RATIO;

    /**
     * Starts at -1.0f until setConfidence is called.
     */
    private float confidence = -1.0f;

    // Head orientation angles
    private final double[] ypr = new double[3];
    /**
     * Final, so setGaze can change the angles but never this flag.
     */
    private final boolean hasAngles;

    /**
     * Leaves hasAngles false and all three angles at 0.0.
     */
    public HeadPoseGaze() {
        this.hasAngles = false;
    }

    /**
     * The angles are stored even when hasAngles is false.
     */
    public HeadPoseGaze(boolean hasAngles, double yaw, double pitch, double roll ) {
        this.ypr[0] = yaw;
        this.ypr[1] = pitch;
        this.ypr[2] = roll;
        this.hasAngles = hasAngles;
    }

    public static HeadPoseGaze newInstance(boolean hasAngles, double yaw, double pitch, double roll ) {
        return new HeadPoseGaze(hasAngles, yaw, pitch, roll);
    }

    public void setGaze(double yaw, double pitch, double roll) {
        this.ypr[0] = yaw;
        this.ypr[1] = pitch;
        this.ypr[2] = roll;
    }

    /**
     * Returns the backing array in yaw, pitch, roll order, so writes to it change this object.
     */
    public double[] getGaze() {
        return ypr;
    }

    public double getYaw() {
        return ypr[0];
    }

    public double getPitch() {
        return ypr[1];
    }

    public double getRoll() {
        return ypr[2];
    }

    @Override
    public String toString() {
        // Gives text like "(10.0, -5.0, 0.0)" for yaw 10, pitch -5, roll 0.
        return "(" + getYaw()
                + ", " + getPitch()
                + ", " + getRoll()
                + ")";
    }

    public void setRect(int left, int top, int right,int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    /**
     * Returns text, not a rectangle; for example, 1, 2, 30, 40 gives "{1, 2, 30, 40}".
     */
    public String getRect() {
        return "{" + mLeft +
                ", " + mTop +
                ", " + mRight +
                ", " + mBottom +
                '}';
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }

    public boolean addLandmark(int x, int y) {
        return mLandmarkPoints.add(new Point(x,y));
    }

    public List<Point> getFaceLandmarks() {
        return mLandmarkPoints;
    }

    public double getMouthOpenRatio() {
        return mouthOpenRatio;
    }

    public void setMouthOpenRatio(double mouthOpenRatio) {
        this.mouthOpenRatio = mouthOpenRatio;
    }

    /**
     * True until setMouthOpenRatio stores a value other than -1.0.
     */
    public boolean isInvalidMouth() {
        return mouthOpenRatio == INVALID_MOUTH_RATIO;
    }

    public boolean hasLandmarks() {
        return !mLandmarkPoints.isEmpty();
    }

    /**
     * True if either eye still holds the sentinel; for example, 0.3 and -1.0 gives true.
     */
    public boolean isInvalidBlinks() {
        return eyeLeftOpenRatio == INVALID_EYE_RATIO || eyeRightOpenRatio == INVALID_EYE_RATIO;
    }

    public double getEyeLeftOpenRatio() {
        return eyeLeftOpenRatio;
    }

    public double getEyeRightOpenRatio() {
        return eyeRightOpenRatio;
    }

    public void setEyesOpenRatio(double eyeLeftOpenRatio, double eyeRightOpenRatio) {
        this.eyeLeftOpenRatio = eyeLeftOpenRatio;
        this.eyeRightOpenRatio = eyeRightOpenRatio;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public float getConfidence() {
        return confidence;
    }

    public boolean hasAngles() {
        return hasAngles;
    }
}
