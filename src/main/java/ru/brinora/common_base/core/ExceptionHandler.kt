/*
 * Base for coroutine exception handlers that registers itself under CoroutineExceptionHandler.Key,
 * so subclasses only implement handleException.
 */
package ru.brinora.common_base.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

abstract class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    final override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler.Key
}
