/*
 * Builds OkHttp clients that send a user agent header and carry a Chuck inspection interceptor,
 * and exposes one lazily built shared instance.
 */
package ru.brinora.drivesafe.net

import com.readystatesoftware.chuck.ChuckInterceptor
import okhttp3.OkHttpClient
import ru.brinora.common_base.net.OkHttpClientProvider
import ru.brinora.common_base.net.UserAgentInterceptor
import ru.brinora.drivesafe.ui.activities.TrackerApp

object AndroidOkHttpClientHelper {

    internal fun getNewOkHttpClient(): OkHttpClient {
        val context = TrackerApp.getInstance()
        val builder = OkHttpClientProvider.provideNewOkHttpClient(false)
        builder.networkInterceptors().add(UserAgentInterceptor(NetworkUtils.getDefaultUserAgent(context)))
        builder.networkInterceptors().add(ChuckInterceptor(context))
        return builder.build()
    }

    /**
     * Built on first access and then reused, so TrackerApp must already have an instance at that
     * moment.
     */
    @JvmStatic
    val okHttpClient by lazy { getNewOkHttpClient() }
}
