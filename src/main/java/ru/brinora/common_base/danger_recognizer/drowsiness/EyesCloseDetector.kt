package ru.brinora.common_base.danger_recognizer.drowsiness

import org.opencv.core.Mat

import ru.brinora.common_base.engine.AcceleratorHWDevice
import ru.brinora.nativewrapper.Rect

/**
 * Интерфейс, который предоставляет функции для отслеживания открытых/закрытых глаз.
 */
interface EyesCloseDetector {
    /** Создание устройства */
    fun init() : Boolean

    /** Возвращает используемое устройство распознавания */
    fun resolveDevice() : AcceleratorHWDevice?

    /**
     * Определение открытых и закрытых глаз на последовательности кадров
     * @param matList список кадров для анализы
     */
    fun detect(matList: List<Mat>, faceRectList : List<Rect>) : EyeCloseState

    /** Освобождение ресурсов распознавания */
    fun deInit()
}
