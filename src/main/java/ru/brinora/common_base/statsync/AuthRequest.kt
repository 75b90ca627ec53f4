/*
 * Wraps a request lambda so that an HTTP 401 reply becomes an AuthRequiredException. The callback
 * overloads catch that exception, run the callback, and return false or null instead.
 */
package ru.brinora.common_base.statsync

import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.net.HttpResponse

class AuthRequest<T>(val apiRequest: () -> HttpResponse<T>?) {

    @Throws(AuthRequiredException::class)
    fun sendEventData(): Boolean = resolveData()?.let { it.isSuccessful } == true

    fun sendEventData(authCallback: () -> Unit): Boolean = try {
        sendEventData()
    } catch (e: AuthRequiredException) {
        authCallback()
        false
    }

    fun resolveData(authCallback: () -> Unit): HttpResponse<T>? = try {
        resolveData()
    } catch (e: AuthRequiredException) {
        authCallback()
        null
    }

    @Throws(AuthRequiredException::class)
    fun resolveData(): HttpResponse<T>? {
        val response = apiRequest()
        // A null response passes through without a throw. Only code 401 throws.
        if (response != null && response.code == 401) throw AuthRequiredException()
        return response
    }

}
