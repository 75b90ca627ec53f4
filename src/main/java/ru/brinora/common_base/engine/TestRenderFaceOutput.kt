package ru.brinora.common_base.engine

/** Debug drawing of the face output; FaceRecognizer keeps one but draws nothing with it. */
class TestRenderFaceOutput
