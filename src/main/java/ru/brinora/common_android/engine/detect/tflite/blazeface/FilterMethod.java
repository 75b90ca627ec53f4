/*
 * Names three ways of filtering detections: highest score, largest area, non-max suppression.
 */
package ru.brinora.common_android.engine.detect.tflite.blazeface;

enum FilterMethod {
    HIGHEST_SCORE,
    LARGEST_AREA,
    NON_MAX_SUPPRESSION
}
