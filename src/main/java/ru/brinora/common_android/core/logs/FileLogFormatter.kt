/*
 * Formats each record as one line of the form "[LEVEL] date [thread] message". The date is read
 * when format runs, not from the record. The thread is the one running format, which need not be
 * the caller that logged. Only the record's message text is written.
 */
package ru.brinora.common_android.core.logs

import java.util.Date
import java.util.logging.Formatter
import java.util.logging.LogRecord

import ru.brinora.common_base.utils.DateUtils

class FileLogFormatter : Formatter() {
    override fun format(rec: LogRecord): String {
        return StringBuilder(1000).apply {
            append('[')
            append(rec.level.name)
            append(']')
            append(' ')
            append(DateUtils.getFileLogDateStr(Date()))
            append(' ')
            append('[')
            append(Thread.currentThread().name)
            append(']')
            append(' ')
            append(rec.message)
            append('\n')
        }.toString()
    }
}
