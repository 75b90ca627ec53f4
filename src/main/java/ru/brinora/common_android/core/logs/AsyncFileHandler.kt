package ru.brinora.common_android.core.logs

import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.logging.FileHandler
import java.util.logging.LogRecord

/**
 * FileHandler that writes records on its own thread, in the order they were published.
 */
class AsyncFileHandler(pattern: String, limit: Int, count: Int, append: Boolean) :
    FileHandler(pattern, limit, count, append) {

    private val executor = Executors.newSingleThreadExecutor()

    override fun publish(record: LogRecord?) {
        try {
            if (!executor.isShutdown) executor.execute { super.publish(record) }
        } catch (e: RejectedExecutionException) {
            // handler is closing; the record is dropped
        }
    }

    override fun close() {
        executor.shutdown()
        executor.awaitTermination(CLOSE_WAIT_S, TimeUnit.SECONDS)
        super.close()
    }

    companion object {
        private const val CLOSE_WAIT_S = 5L
    }
}
