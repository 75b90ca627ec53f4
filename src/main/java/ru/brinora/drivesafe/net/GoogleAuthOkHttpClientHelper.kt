/*
 * Builds a separate OkHttp client from the shared one for each call. It adds either an encrypted
 * MAC header or a Google ID token header, depending on the sign-in mode.
 */
package ru.brinora.drivesafe.net

import android.content.Context
import okhttp3.OkHttpClient
import ru.brinora.common_android.tools.StandardCryptoUtilAES
import ru.brinora.common_base.Timber
import ru.brinora.common_base.net.GzipRequestInterceptor
import ru.brinora.common_base.net.HeaderMacAddressInterceptor
import ru.brinora.common_base.net.ResponseApiCodeErrorInterceptor
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.googlesignin.GoogleSignInController

class GoogleAuthOkHttpClientHelper private constructor() {

    /**
     * Any instantiation fails, even through reflection, so callers go through the companion
     * factory.
     */
    init {
        throw AssertionError()
    }

    companion object {
        /**
         * Create http client depending on [GoogleSignInController.isDirectAuth] status.
         * Direct auth attaches the encrypted MAC address header, otherwise the Google ID token is attached.
         */
        @JvmStatic
        fun createHttpClient(context: Context, macAddress: String = FIRMWARE_MAC): OkHttpClient {
            // newBuilder keeps the shared client's interceptors and its connection pool, so the
            // interceptors added below stack on top of the user agent and Chuck interceptors.
            val builder = AndroidOkHttpClientHelper.okHttpClient.newBuilder()
            if (GoogleSignInController.isDirectAuth(context)) {
                try {
                    val cryptoUtil = StandardCryptoUtilAES()
                    val cryptString = cryptoUtil.encrypt(macAddress)
                    builder.networkInterceptors().add(HeaderMacAddressInterceptor(cryptString))
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else {
                val appDsPrefs = AndroidDsPreferenceManager(context).appDsPrefs
                builder.networkInterceptors().add(GoogleTokenRequestInterceptor(appDsPrefs))
            }
            // These are application interceptors, so they run once per call, while the header
            // interceptors above run for each network request.
            builder.interceptors().add(GzipRequestInterceptor())
            builder.interceptors().add(ResponseApiCodeErrorInterceptor())
            return builder.build()
        }

        private const val FIRMWARE_MAC = "SurfSight"
    }
}
