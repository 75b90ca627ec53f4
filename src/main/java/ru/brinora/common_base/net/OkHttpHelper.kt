/*
 * Wraps one OkHttp call to a URL, sent as a POST when a body is given and as a GET otherwise. An
 * OkHttp Call runs only once, so each helper serves one execution. executeRequest() returns the
 * code and body text, and pushRequest() discards the response and any error.
 */
package ru.brinora.common_base.net

import java.io.IOException
import java.util.concurrent.Executors
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpHelper @JvmOverloads constructor(okHttpClient: OkHttpClient, url: String, requestBody: RequestBody? = null) {
    private val call: Call =
        okHttpClient.newCall(Request.Builder().apply {
            url(url)
            if (requestBody != null) {
                post(requestBody)
            }
        }.build())

    fun cancel() {
        // Cancelling is handed to one shared background thread, so cancel() returns without
        // waiting.
        EXECUTOR_SERVICE.submit(Runnable { call.cancel() })
    }

    val isCancelled: Boolean
        get() = call.isCanceled()


    fun pushRequest() {
        try {
            call.execute().close()
        } catch (ignored: Exception) {
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    fun executeRequest(): HttpResponse<String?> {
        call.execute().use { response ->
            if (call.isCanceled()) {
                // A call cancelled after its response arrives is reported as an
                // InterruptedException instead of a result.
                throw InterruptedException()
            }
            val res = response.body?.string() ?: ""
            response.body?.close()
            return HttpResponse<String?>(response.code, res)
        }
    }

    companion object {
        private val EXECUTOR_SERVICE = Executors.newSingleThreadScheduledExecutor()
    }
}
