/*
 * Each run builds a new OkHttpHelper from the stored client, URL and body. A run can block, run on
 * a new thread with callbacks, or return only the body text. The latest helper is kept under the
 * object lock, so cancel() from another thread reaches the request in flight.
 */
package ru.brinora.common_base.net

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import ru.brinora.common_base.Timber

class OkHttpCall(
    private val okHttpClient: OkHttpClient,
    private val snRequest: SNRequest,
    private val requestBody: RequestBody?
) : IHttpEngine {
    private var okHttpHelper: OkHttpHelper? = null

    @Synchronized
    override fun cancel() {
        okHttpHelper?.cancel()
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun execute(): HttpResponse<String?> {
        val helper =
            OkHttpHelper(
                okHttpClient,
                snRequest.url,
                requestBody
            )
        // The helper is published before it runs so a concurrent cancel() can find it, and a
        // cancel() that comes earlier acts on the previous helper, if there is one.
        synchronized(this) { okHttpHelper = helper }
        return helper.executeRequest()
    }

    /**
     * Runs on a new thread for each call, so callbacks arrive off the caller's thread; any
     * exception is reported as onFailure with its cause.
     */
    override fun enqueue(httpCallback: HttpCallback) {
        Thread {
            try {
                val response = execute()
                httpCallback.onComplete(response)
            } catch (e: Exception) {
                httpCallback.onFailure(snRequest, e as? IOException ?: IOException(e))
            }
        }.start()
    }

    /**
     * Returns the body only for 2xx codes, and logs any exception and returns null.
     */
    override fun getResponseResult(): String? {
            try {
                val response = execute()
                if (response.isSuccessful) {
                    return response.result
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }
}
