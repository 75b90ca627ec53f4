/*
 * Callback that receives the DetectFaceMediatorJvm once its initialization succeeds.
 */
package ru.brinora.common_base.engine

fun interface OnInitializeDetectorListener {
    fun onSuccessInitialization(detectFaceMediatorJvm: DetectFaceMediatorJvm)
}
