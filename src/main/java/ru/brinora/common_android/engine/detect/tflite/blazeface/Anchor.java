/*
 * Mutable anchor holding a box center and size as float fields.
 */
package ru.brinora.common_android.engine.detect.tflite.blazeface;

class Anchor {
    public float xCenter;
    public float yCenter;
    public float width;
    public float height;
}
