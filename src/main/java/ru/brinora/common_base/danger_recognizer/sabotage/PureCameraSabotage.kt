/*
 * Wraps a camera sabotage state with flags for a bad image, a switched-off camera and an
 * unprocessed frame; EMPTY is a shared unprocessed instance.
 */
package ru.brinora.common_base.danger_recognizer.sabotage

class PureCameraSabotage(val state: CameraSabotageState) {

    val isInvalidImage get() = state == CameraSabotageState.BLACK_WHITE_IMAGE

    val isCameraNotWorking get() = state == CameraSabotageState.CAMERA_OFF

    val isStateNotProcessed get() = state == CameraSabotageState.EMPTY

    companion object {

        val EMPTY by lazy {
            PureCameraSabotage(CameraSabotageState.EMPTY)
        }
    }
}
