package ru.brinora.common_base.utils

import java.util.Locale
import java.util.UUID

object SystemUtils {

    @JvmStatic
    fun getRandomGuid(): String = UUID.randomUUID().toString()

    /** Language code of the user's locale, e.g. "ru" or "en". */
    @JvmStatic
    fun getUiLocale(): String = Locale.getDefault().language

    /** A ratio as a percentage with two decimals, e.g. 0.12345 gives "12.35". */
    @JvmStatic
    fun rnd2Percent(value: Float): String = String.format(Locale.US, "%.2f", value * 100f)
}
