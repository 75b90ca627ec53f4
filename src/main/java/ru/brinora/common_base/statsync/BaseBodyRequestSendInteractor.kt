/*
 * Serializes an object to JSON and sends it through the Retrofit call that a subclass builds.
 * Success is reported through AuthRequest, so only a 401 escapes as an exception.
 */
package ru.brinora.common_base.statsync

import com.google.gson.Gson
import retrofit2.Call
import ru.brinora.common_base.Timber
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.net.HttpResponse
import ru.brinora.common_base.net.RestApiCall

abstract class BaseBodyRequestSendInteractor<T>{

    fun sendEventsServer(body: String): HttpResponse<T>? = try {
        val call: Call<T> = callApi(body)
        RestApiCall(call).execute()
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    abstract fun callApi(requestBody: String): Call<T>

    @Throws(AuthRequiredException::class)
    fun sendEventData(gson: Gson, obj: Any): Boolean {
        val eventsStr = gson.toJson(obj)
        return AuthRequest { sendEventsServer(eventsStr) }.sendEventData()
    }

}
