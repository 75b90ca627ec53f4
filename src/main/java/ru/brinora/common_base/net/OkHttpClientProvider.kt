/*
 * Returns a configured OkHttpClient.Builder rather than a client, so callers can add to it before
 * build(). Each call starts a new builder.
 */
package ru.brinora.common_base.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientProvider {

    private const val TIMEOUT_MS: Long = 10000

    @JvmStatic
    fun provideNewOkHttpClient(debug: Boolean): OkHttpClient.Builder {
        val client = OkHttpClient.Builder()
        client.apply {
            // All three timeouts use TIMEOUT_MS, which is 10000 ms or 10 seconds.
            readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            retryOnConnectionFailure(true)
            // In debug mode the request logger runs at the network level and bodies are logged,
            // and otherwise the logging interceptor runs at level NONE.
            if (debug) {
                networkInterceptors().add(RequestLoggerInterceptor())
            }
            addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = if (debug)
                        HttpLoggingInterceptor.Level.BODY
                    else
                        HttpLoggingInterceptor.Level.NONE
                }
            )
        }
        return client
    }
}
