package ru.brinora.common_base.video

import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * Вычисляет размер текста. Кэширует его для каждого типа последнего события.
 * Точно работает для фиксированного размср шрифта и текстовых строк.
 * Таким образом вычисляем размер текста единожды.
 */
class CalculateTextSizeMetaType {

    companion object {
        private const val FONT_FACE = Imgproc.FONT_HERSHEY_SIMPLEX
    }

    private val textMeasureBaseline = intArrayOf(0)

    private val sizeMap = mutableMapOf<DrawEventMetaType, Size>()

    /**
     * Only drawType is the cache key. Once a size is stored, later text, fontScale and thickness
     * are ignored, so each type must keep one label and one style.
     */
    fun getTextSize(drawType: DrawEventMetaType, text: String, fontScale: Double, thickness: Int): Size {
        // вычислим размер текста для кэша
        val size = sizeMap[drawType] ?: Imgproc.getTextSize(text, FONT_FACE, fontScale, thickness, textMeasureBaseline)
            .apply { sizeMap[drawType] = this }

        return size
    }
}
