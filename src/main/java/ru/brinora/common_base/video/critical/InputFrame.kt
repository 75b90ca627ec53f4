/*
 * One buffered frame with its timestamp and speed; only mat is reassignable.
 */
package ru.brinora.common_base.video.critical

import org.opencv.core.Mat

class InputFrame(val timestamp: Long, var mat: Mat, val speed: Float)
