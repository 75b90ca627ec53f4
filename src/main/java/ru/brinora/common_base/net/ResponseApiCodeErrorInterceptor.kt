package ru.brinora.common_base.net

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import ru.brinora.common_base.Timber

/** Logs every reply of the server that is not a success, with its code and address. */
class ResponseApiCodeErrorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            Timber.w("API error ${response.code} for ${response.request.url}")
        }
        return response
    }
}
