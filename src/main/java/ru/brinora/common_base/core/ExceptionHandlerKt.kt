/*
 * Builds a coroutine exception handler from a lambda: the lambda runs first with the context and
 * exception, then the exception is logged through Timber.
 */
@file:JvmName("ExceptionHandlerKt")

package ru.brinora.common_base.core

import kotlin.Unit
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.brinora.common_base.Timber

inline fun ExceptionHandler(crossinline f: (CoroutineContext, Throwable) -> Unit) : CoroutineExceptionHandler =
        object : ExceptionHandler() {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                f(context, exception)
                Timber.e(exception)
            }
        }
