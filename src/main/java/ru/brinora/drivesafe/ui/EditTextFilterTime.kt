package ru.brinora.drivesafe.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through only edits that leave the field empty or holding a non-negative number of hours.
 */
class EditTextFilterTime : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() +
            source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        if (result.isEmpty()) return null
        val hours = result.toFloatOrNull()
        return if (hours != null && hours >= 0f) null else ""
    }
}
