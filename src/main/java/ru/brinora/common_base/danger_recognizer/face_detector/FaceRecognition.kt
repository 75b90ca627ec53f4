/*
 * One detected face: its confidence score and bounding rectangle.
 */
package ru.brinora.common_base.danger_recognizer.face_detector

import ru.brinora.nativewrapper.Rect

class FaceRecognition(val confidence: Float, val faceRect: Rect)
