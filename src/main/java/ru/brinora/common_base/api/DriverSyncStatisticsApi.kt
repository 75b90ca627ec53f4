/*
 * Declares the Retrofit endpoints of the statistics server: event and profile sync, current user
 * and auth-code login, profile list, rename and delete, error logging and critical video upload.
 * Most POST calls send a ready-made string as text/plain. The Factory companion builds the
 * implementation over a caller-supplied OkHttpClient and points it at a debug host when one is
 * given. String bodies and replies go through the scalars converter, while typed replies such as
 * LongArray, UserProfile and AuthUser fall through to a lenient Gson.
 */
package ru.brinora.common_base.api

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.brinora.common_base.dto.AuthUser
import ru.brinora.common_base.dto.UserProfile

interface DriverSyncStatisticsApi {

    /**
     * Paths start with '/', so Retrofit resolves them against the host root and drops any path
     * segment of the base URL.
     */
    @POST("/api/v1/syncs/statevents.json")
    @Headers("Content-Type: text/plain")
    fun pushPureStatEvents(@Body params: String): Call<String>

    @POST("/api/v1/syncs/criticalevents.json")
    @Headers("Content-Type: text/plain")
    fun pushPureCriticalEvents(@Body params: String): Call<String>

    @POST("/api/v1/profiles/adds.json")
    @Headers("Content-Type: text/plain")
    fun addUserProfiles(@Body params: String): Call<LongArray>

    @POST("/api/v1/profiles/syncs.json")
    @Headers("Content-Type: text/plain")
    fun syncUserProfiles(@Body params: String): Call<String>

    @GET("/api/v1/user/current.json")
    fun getCurrentUser(): Call<UserProfile>

    @GET("/api/v1/user/auth.json")
    fun authUser(@Query(AUTH_CODE_STRING) authCode: String): Call<AuthUser>

    @GET("/api/v1/profile/list.json")
    fun getUserProfiles(): Call<String>

    @GET("/api/v1/profiles/{id}/delete.json")
    fun deleteUserProfile(@Path("id") id: Int): Call<String>

    @GET("/api/v1/profiles/{id}/update.json")
    fun updateUserProfileName(@Path("id") id: Int, @Query("name") name: String): Call<String>

    @POST("/api/v1/logging/")
    @Headers("Content-Type: text/plain")
    fun sendErrors(@Body params: String): Call<String>

    /**
     * The video is sent as a raw RequestBody, and its name and tags travel only in headers.
     */
    @Headers("Content-Type: video/mp4")
    @POST("/api/v1/uploads/critical")
    fun uploadVideoFile(
        @Header("filename") filename: String,
        @Body file: RequestBody,
        @Header("DS-Tag-Content") dsTagContent: String,
        @Header("DS-Video-Type") dsVideoType: String
    ): Call<String>

    companion object Factory {

        const val BASE_ENDPOINT = "https://api.example/"
        const val AUTH_LAST_PATH = "auth.json"
        const val AUTH_CODE_STRING = "auth_code"

        fun create(okHttpClient: OkHttpClient, debugServerApiHost: String?): DriverSyncStatisticsApi {
            return create(DriverSyncStatisticsApi::class.java, okHttpClient, debugServerApiHost)
        }

        fun <T> create(service: Class<T>, okHttpClient: OkHttpClient, debugServerApiHost: String?): T {
            val gson = GsonBuilder()
                    .setLenient()
                    .create()!!


            // A null or empty debug host falls back to BASE_ENDPOINT, and Retrofit's baseUrl
            // rejects a URL whose path does not end in '/'.
            val base = if (debugServerApiHost.isNullOrEmpty()) BASE_ENDPOINT else debugServerApiHost


            // Scalars is registered first, so it takes String and primitive types before Gson sees
            // them.
            val retrofit = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(base)
                .build()

            return retrofit.create(service)
        }
    }
}
