package ru.brinora.common_android.core.tts

/**
 * What NativeTtsInitializer speaks: the texts in order, in one locale ("ru", "en_US"),
 * after startDelayMs of silence.
 */
class TtsHolderBase(val texts: Array<String>, val locale: String, val startDelayMs: Long) {

    @JvmOverloads
    constructor(text: String, locale: String, startDelayMs: Long = 0) : this(arrayOf(text), locale, startDelayMs)
}
