/*
 * Callback reporting an initialized tracker engine and its type, both nullable.
 */
package ru.brinora.common_android.engine

interface OnInitTracker {
    fun onInitTracker(type: RecognizerStateController.RecognizerType?, tracker: DetectorEngine?)
}
