/*
 * Logs the User-Agent header and a summary of each request when Constants.DEBUG is set, then
 * passes the request on unchanged.
 */
package ru.brinora.common_base.net

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants

/**
 * Логи запросов
 */
class RequestLoggerInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (Constants.DEBUG)
            // Prints null when the request has no User-Agent header.
            Timber.i("HEADER: " + request.header("User-Agent"))
        if (Constants.DEBUG)
            Timber.i("REQUEST INFO: $request")
        return chain.proceed(request)
    }
}
