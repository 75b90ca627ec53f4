/*
 * Mutable 2D point with float x and y, stored in a Detection's keypoint list.
 */
package ru.brinora.common_android.engine.detect.tflite.blazeface;

class Keypoint {
    public float x;
    public float y;
}
