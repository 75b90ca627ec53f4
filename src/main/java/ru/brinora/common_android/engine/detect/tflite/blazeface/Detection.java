/*
 * Mutable detection record: a box given by its top-left corner and size, plus a score, class index
 * and keypoints. It offers area and intersection-over-union, for comparing one detection with
 * another.
 */
package ru.brinora.common_android.engine.detect.tflite.blazeface;

import java.util.ArrayList;
import java.util.List;

class Detection {

    public int id;

    /** The location in XYWH order. */
    public float xMin;
    public float yMin;
    public float width;
    public float height;

    /** The score is a single number. */
    public float score;

    /** The class ID is an index in the label map. */
    public int classId;

    public List<Keypoint> keypoints = new ArrayList<>();

    public float getArea() {
        return width * height;
    }

    /**
     * Intersection-over-union of the two boxes; two 2×2 boxes shifted by 1 in x overlap 1×2 = 2,
     * the union is 4+4−2 = 6, and the result is 0.333.
     */
    public float getOverlap(Detection other) {
        float left   = Math.max(xMin, other.xMin);
        float top    = Math.max(yMin, other.yMin);
        float right  = Math.min(xMin + width,  other.xMin + other.width);
        float bottom = Math.min(yMin + height, other.yMin + other.height);
        // These locals shadow the fields; clamping at 0 makes the overlap of disjoint boxes empty.
        float width  = Math.max(0,  right  - left);
        float height = Math.max(0, bottom - top);
        float intersection = width * height;
        // Boxes that don't overlap return 0 without dividing, which also avoids dividing by zero
        // for empty boxes.
        if (intersection > 0.0f)
            return intersection / (getArea() + other.getArea() - intersection);
        else
            return 0.0f;
    }
}
