package ru.brinora.common_base.utils

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

import ru.brinora.common_base.Timber

/** Names its threads after [name] and logs what they throw. */
class ThreadFactoryWithException(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread =
        Thread(r, "$name-${count.incrementAndGet()}").apply {
            setUncaughtExceptionHandler { _, e -> Timber.e(e) }
        }
}
