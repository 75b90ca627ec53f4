/*
 * Adds the stored Google ID token as a googleToken header to outgoing requests, except for an
 * auth.json call that carries a non-empty auth_code.
 */
package ru.brinora.drivesafe.net

import okhttp3.Interceptor
import okhttp3.Response
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.googlesignin.GoogleSignInController
import ru.brinora.drivesafe.ui.activities.TrackerApp

class GoogleTokenRequestInterceptor(private val appDsPrefs: AppDsPrefs) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val authCode = url.queryParameter("auth_code")

        if (!(url.pathSegments.contains("auth.json") && !authCode.isNullOrEmpty())) {
            val context = TrackerApp.getInstance()

            if (!GoogleSignInController.isIdTokenValid(context, appDsPrefs)) {
                // Thrown before proceeding, so the request never reaches the network.
                throw AuthRequiredException("Google token is not valid")
            }

            val googleToken = GoogleSignInController.getGoogleIdToken(appDsPrefs)

            val builder = request.newBuilder()

            return if (googleToken == null) {
                chain.proceed(builder.build())
            } else {
                // Removing the header first leaves exactly one googleToken header, even if the
                // caller already set one.
                chain.proceed(builder.removeHeader("googleToken").addHeader("googleToken", googleToken).build())
            }
        } else {
            return chain.proceed(request)
        }

    }
}
