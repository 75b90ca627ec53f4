/*
 * Runs a Retrofit call synchronously and wraps its code and body in an HttpResponse, and a null
 * call gives null. Non-2xx responses carry a null result. Every IOException, and a cancel found
 * after a 2xx response, is logged and comes out as an InterruptedException.
 */
package ru.brinora.common_base.net

import java.io.IOException
import retrofit2.Call
import ru.brinora.common_base.Timber

class RestApiCall<T>(private val call: Call<T>?) {
    @Synchronized
    fun cancel() {
        call?.cancel()
    }

    @Throws(InterruptedException::class)
    fun execute(): HttpResponse<T>? {
        call ?: return null
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                return HttpResponse(response.code(), null)
            }
            // Reached only for 2xx responses, so a cancelled call that got an error code still
            // returns that code.
            if (call.isCanceled) {
                throw InterruptedException()
            }
            return HttpResponse(response.code(), response.body())
        } catch (e: InterruptedException) {
            Timber.e(e)
            throw InterruptedException()
        } catch (e: IOException) {
            Timber.e(e)
            throw InterruptedException()
        }
    }
}
