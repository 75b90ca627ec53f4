/*
 * Static text helpers: a null-or-empty check, a readable byte count, and conversion of a Locale to
 * and from an underscore-joined code.
 */
package ru.brinora.common_base.utils

import java.util.Locale

object StringUtils {

    @JvmStatic
    fun isNullOrEmpty(text: String?): Boolean = text == null || text.isEmpty()

    /** Size in bytes as text: 1000-based units when si, else 1024-based, e.g. "1.5 MB". */
    @JvmStatic
    fun getReadableFileSize(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        // exp is the whole power of the unit that fits in bytes. For example, 1536 bytes with si
        // false gives log(1536)/log(1024) ≈ 1.06, so exp is 1, the prefix is "Ki", and 1536/1024
        // prints "1.5 KiB".
        val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
        // The early return above makes bytes at least unit, so exp is at least 1 and exp - 1 is a
        // valid letter index.
        val prefix = (if (si) "kMGTPE" else "KMGTPE")[exp - 1] + if (si) "" else "i"
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit.toDouble(), exp.toDouble()), prefix)
    }

    /** language_COUNTRY_variant, the parts that are empty left out. */
    @JvmStatic
    fun localeToString(locale: Locale): String {
        val sb = StringBuilder(locale.language)
        if (!isNullOrEmpty(locale.country)) sb.append('_').append(locale.country)
        if (!isNullOrEmpty(locale.variant)) sb.append('_').append(locale.variant)
        return sb.toString()
    }

    /** The reverse of [localeToString]. */
    @JvmStatic
    fun stringToLocale(text: String): Locale {
        // Parts beyond the third are ignored; text without an underscore becomes a language-only
        // locale.
        val parts = text.split('_')
        return when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> Locale(parts[0], parts[1], parts[2])
        }
    }
}
