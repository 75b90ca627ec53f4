/*
 * Turns a detected danger into a short voice clip from the app's raw resources and plays it
 * through a SoundPlayer. At construction every DangerStateSound value is resolved to a resource
 * and loaded up front, so later playback only refers to clips that are already loaded. A
 * DangerousState goes through detectDangerState to a DangerStateSound, then through
 * resolveSoundRes to a resource id, and that id is played at the given volume. An id of 0 means no
 * clip, and it is skipped both at load time and at play time.
 */
package ru.brinora.common_android.core.sound

import android.content.Context
import androidx.annotation.RawRes
import java.util.EnumMap
import ru.brinora.common_android.R
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.danger_recognizer.calibrate_face.MoveCamera
import ru.brinora.common_base.danger_recognizer.calibrate_face.NeedFaceCalibrateTimer
import ru.brinora.common_base.models.DangerState
import ru.brinora.common_base.models.DangerousState
import ru.brinora.common_base.utils.SystemUtils

class SoundPoolDangerPlayer(
    context: Context,
    val soundFileDict: Map<DangerStateSound, Int> = EnumMap(DangerStateSound::class.java)
) {
    private val soundPlayer = SoundPlayer(context.applicationContext)
    /**
     * Computed once per instance, so a later locale change does not switch clips. The match
     * ignores case, so "RU" counts too, and any other value selects the English "_en" clips.
     */
    private val isRuLocale = "ru".equals(SystemUtils.getUiLocale(), true)

    /**
     * This block must stay below isRuLocale, because properties and init blocks run in declaration
     * order. Moved above it, loading would read the default false and preload the English clips
     * while playback picked the Russian ones.
     */
    init {
        DangerStateSound.values().map { item ->
            val soundRes = resolveSoundRes(item)
            if (soundRes != 0) {
                soundPlayer.loadSound(soundRes)
            } else {
                if (Constants.DEBUG) Timber.i("Sound not found for $item")
            }
        }
    }

    @RawRes
    private fun resolveSoundRes(dangerState: DangerStateSound): Int {
        // The override map is checked first, then the built-in table by locale. For example,
        // YAWNING with no override and a non-Russian locale resolves to
        // drowsiness_attention_road_en. Values without a branch, such as EMPTY, fall to 0.
        return when {
            soundFileDict.containsKey(dangerState) -> {
                soundFileDict[dangerState]!!
            }
            dangerState == DangerStateSound.CAMERA_SABOTAGE -> {
                if (isRuLocale) {
                    R.raw.camera_sabotage
                } else {
                    R.raw.camera_sabotage_en
                }
            }
            dangerState == DangerStateSound.CAMERA_OFF -> {
                if (isRuLocale) {
                    R.raw.camera_sabotage_check_camera
                } else {
                    R.raw.camera_sabotage_check_camera_en
                }
            }
            dangerState == DangerStateSound.DISTRACTION_NO_ATTENTION -> {
                if (isRuLocale) {
                    R.raw.distraction_noattention
                } else {
                    R.raw.distraction_noattention_en
                }
            }
            dangerState == DangerStateSound.DISTRACTION_NO_FACE -> {
                if (isRuLocale) {
                    R.raw.distraction_noface
                } else {
                    R.raw.distraction_noface_en
                }
            }
            // DROWSINESS and YAWNING share one clip, so the loader loads the same resource once
            // for each of them.
            dangerState == DangerStateSound.DROWSINESS
            || dangerState == DangerStateSound.YAWNING -> {
                if (isRuLocale) {
                    R.raw.drowsiness_attention_road
                } else {
                    R.raw.drowsiness_attention_road_en
                }
            }
            dangerState == DangerStateSound.BELT_NOT_FASTEN -> {
                if (isRuLocale) {
                    R.raw.belt_check_not_fasten
                } else {
                    R.raw.belt_check_not_fasten_en
                }
            }
            dangerState == DangerStateSound.BELT_BEHIND_BACK -> {
                if (isRuLocale) {
                    R.raw.belt_check_back
                } else {
                    R.raw.belt_check_back_en
                }
            }
            dangerState == DangerStateSound.CELLPHONE_USE -> {
                if (isRuLocale) {
                    R.raw.cellphone_use
                } else {
                    R.raw.cellphone_use_en
                }
            }
            dangerState == DangerStateSound.EATING -> {
                if (isRuLocale) {
                    R.raw.eating
                } else {
                    R.raw.eating_en
                }
            }
            dangerState == DangerStateSound.SMOKING -> {
                if (isRuLocale) {
                    R.raw.smoking
                } else {
                    R.raw.smoking_en
                }
            }
            dangerState == DangerStateSound.CAMERA_MOVE_BOTTOM -> {
                if (isRuLocale) {
                    R.raw.calibrate_face_move_bottom
                } else {
                    R.raw.calibrate_face_move_bottom_en
                }
            }
            dangerState == DangerStateSound.CAMERA_MOVE_LEFT -> {
                if (isRuLocale) {
                    R.raw.calibrate_face_move_left
                } else {
                    R.raw.calibrate_face_move_left_en
                }
            }
            dangerState == DangerStateSound.CAMERA_MOVE_RIGHT -> {
                if (isRuLocale) {
                    R.raw.calibrate_face_move_right
                } else {
                    R.raw.calibrate_face_move_right_en
                }
            }
            dangerState == DangerStateSound.CAMERA_MOVE_TOP -> {
                if (isRuLocale) {
                    R.raw.calibrate_face_move_top
                } else {
                    R.raw.calibrate_face_move_top_en
                }
            }
            else -> 0
        }
    }

    /**
     * The EMPTY result means no sound applies, so nothing is played.
     */
    fun playSound(dangerousState: DangerousState, baseLevelRatio: Float) {
        val sound = detectDangerState(dangerousState)
        if (sound != DangerStateSound.EMPTY) {
            playSound(sound, baseLevelRatio)
        }
    }

    private fun detectDangerState(dangerousState: DangerousState): DangerStateSound {
        // The when has no else branch, so every DangerState value must be mapped here, and a new
        // value will not compile until it is.
        return when (dangerousState.dangerState) {
            DangerState.BELT_NOT_FASTEN -> DangerStateSound.BELT_NOT_FASTEN
            DangerState.BELT_BEHIND_BACK -> DangerStateSound.BELT_BEHIND_BACK
            DangerState.CELLPHONE_USE -> DangerStateSound.CELLPHONE_USE
            DangerState.EATING -> DangerStateSound.EATING
            DangerState.SMOKING -> DangerStateSound.SMOKING
            DangerState.DROWSINESS -> DangerStateSound.DROWSINESS
            DangerState.DISTRACTION_NO_FACE -> DangerStateSound.DISTRACTION_NO_FACE
            DangerState.DISTRACTION_NO_ATTENTION -> DangerStateSound.DISTRACTION_NO_ATTENTION
            DangerState.YAWNING -> DangerStateSound.YAWNING
            DangerState.CAMERA_SABOTAGE -> DangerStateSound.CAMERA_SABOTAGE
            DangerState.CAMERA_OFF -> DangerStateSound.CAMERA_OFF
            DangerState.CALIBRATE_FACE -> {
                // For face calibration the clip depends on the direction that the event parameters
                // call for. NONE maps to EMPTY, so a calibration event that needs no move stays
                // silent.
                when (NeedFaceCalibrateTimer.detectMove(dangerousState.timeLogEvent.eventParams)) {
                    MoveCamera.BOTTOM -> DangerStateSound.CAMERA_MOVE_BOTTOM
                    MoveCamera.TOP -> DangerStateSound.CAMERA_MOVE_TOP
                    MoveCamera.LEFT -> DangerStateSound.CAMERA_MOVE_LEFT
                    MoveCamera.RIGHT -> DangerStateSound.CAMERA_MOVE_RIGHT
                    MoveCamera.NONE -> DangerStateSound.EMPTY
                }
            }
            // LOW_LIGHT and EMPTY log in debug builds and return EMPTY, so the caller plays
            // nothing.
            DangerState.LOW_LIGHT -> {
                if (Constants.DEBUG) Timber.i("No sound for low light")
                DangerStateSound.EMPTY
            }
            DangerState.EMPTY -> {
                if (Constants.DEBUG) Timber.i("No sound for empty")
                DangerStateSound.EMPTY
            }
        }
    }

    /**
     * The resource is resolved again on each call rather than cached, so it uses the same
     * precedence as loading; unresolved states are silently ignored.
     */
    fun playSound(dangerState: DangerStateSound, volume: Float) {
        val soundRes = resolveSoundRes(dangerState)
        if (soundRes != 0) {
            soundPlayer.play(soundRes, volume)
        }
    }

    fun release() {
        // Sounds are unloaded before the player itself is released.
        soundPlayer.unloadAll()
        soundPlayer.release()
    }
}
