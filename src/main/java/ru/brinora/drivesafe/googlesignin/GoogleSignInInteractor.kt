/*
 * Exchanges a Google server auth code for an AuthUser through DriverSyncStatisticsApi and reports
 * the outcome through SignInCallback. signIn always passes a callback, so it takes the
 * asynchronous path of sendAuthServer and the result arrives later through Retrofit. Success
 * requires an HTTP success, a non-null body and a body statusCode of HTTP_OK. Every other case,
 * network failures included, ends in onFailSignIn.
 */
package ru.brinora.drivesafe.googlesignin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.dto.AuthUser
import ru.brinora.common_base.net.HttpResponse
import ru.brinora.common_base.net.RestApiCall
import java.net.HttpURLConnection

object GoogleSignInInteractor {
    interface SignInCallback {
        fun onSuccessSignIn(authUser: AuthUser)
        fun onFailSignIn()
    }

    fun signIn(
        statisticsApi: DriverSyncStatisticsApi,
        authCode: String,
        signInCallback: SignInCallback,
    ) {
        sendAuthServer(statisticsApi, authCode, object : Callback<AuthUser> {
            override fun onResponse(call: Call<AuthUser>, response: Response<AuthUser>) {
                if (response.isSuccessful) {
                    val authUser = response.body()
                    if (authUser != null && authUser.statusCode == HttpURLConnection.HTTP_OK) {
                        signInCallback.onSuccessSignIn(authUser)
                        return
                    }
                }
                signInCallback.onFailSignIn()
            }

            override fun onFailure(call: Call<AuthUser>, t: Throwable) {
                Timber.e(t)
                signInCallback.onFailSignIn()
            }
        })
    }

    private fun sendAuthServer(
        driverSyncStatisticsApi: DriverSyncStatisticsApi,
        authCode: String, callback: Callback<AuthUser>? = null,
    ): HttpResponse<AuthUser>? {
        val authUserCall = driverSyncStatisticsApi.authUser(authCode)
        // Without a callback the call runs synchronously through RestApiCall, and any exception
        // becomes null. With a callback the call is enqueued and null is returned, since the
        // result goes to the callback.
        return if (callback == null) {
            try {
                RestApiCall(authUserCall).execute()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        } else {
            authUserCall.enqueue(callback)
            null
        }
    }
}
