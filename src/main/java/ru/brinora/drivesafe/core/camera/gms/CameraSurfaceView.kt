/*
 * Turns touches into callbacks: a one-finger release reports a tap, and, when enableZoom is set,
 * two-finger pinches report zoom in or out step by step.
 */
package ru.brinora.drivesafe.core.camera.gms

import android.content.Context
import android.view.MotionEvent
import android.view.SurfaceView
import kotlin.math.sqrt

class CameraSurfaceView(
    context: Context,
    private val enableZoom: Boolean,
    val listener: Listener,
) : SurfaceView(context) {

    interface Listener {
        fun onTouch()
        fun onZoom(zoomIn: Boolean)
    }


    /**
     * Multi-pointer events go only to zoom handling and single-pointer ACTION_UP only to onTouch;
     * returning true consumes every event, so the rest of the gesture keeps arriving here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (event.pointerCount > 1) {
            if (enableZoom) {
                when (action) {
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        startDistBetweenFingers = getFingerSpacing(event)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        handleZoom(event)
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        startDistBetweenFingers = 0f
                    }
                }
            }
        } else {
            if (action == MotionEvent.ACTION_UP) {
                listener.onTouch()
            }
        }
        return true
    }

    private var startDistBetweenFingers: Float = 0f

    /**
     * Each move is compared with the previous spacing, which it then replaces, e.g. 200 then 230
     * gives onZoom(true) and a baseline of 230; an unchanged spacing sends nothing.
     */
    private fun handleZoom(event: MotionEvent) {
        val currentFingerSpacing: Float
        currentFingerSpacing = getFingerSpacing(event)

        if (currentFingerSpacing > startDistBetweenFingers) {
            listener.onZoom(true)
        } else if (currentFingerSpacing < startDistBetweenFingers) {
            listener.onZoom(false)
        }

        startDistBetweenFingers = currentFingerSpacing
    }

    /**
     * Straight-line distance between pointers 0 and 1, e.g. offsets 30 and 40 give 50.
     */
    private fun getFingerSpacing(event: MotionEvent): Float {
        val x: Float = event.getX(0) - event.getX(1)
        val y: Float = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }
}
