package ru.brinora.common_base.video

import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import ru.brinora.common_base.models.DangerState

/**
 * Вычисляет размер текста. Кэширует его для каждого типа состояния тревоги.
 * Точно работает для фиксированного размср шрифта и текстовых строк.
 * Таким образом вычисляем размер текста единожды.
 */
class CalculateTextSizeStates {

    companion object {
        private const val FONT_FACE = Imgproc.FONT_HERSHEY_SIMPLEX
    }

    private val textMeasureBaseline = intArrayOf(0)

    private val sizeMap = mutableMapOf<DangerState, Size>()

    /**
     * Only dangerState is the cache key. After the first call the text, fontScale and thickness
     * passed in are ignored, so each state needs one fixed title and style.
     */
    fun getTextSize(dangerState: DangerState, text: String, fontScale: Double, thickness: Int): Size {
        // вычислим размер текста для кэша
        val size = sizeMap[dangerState] ?: Imgproc.getTextSize(text, FONT_FACE, fontScale, thickness, textMeasureBaseline)
            .apply { sizeMap[dangerState] = this }

        return size
    }
}
