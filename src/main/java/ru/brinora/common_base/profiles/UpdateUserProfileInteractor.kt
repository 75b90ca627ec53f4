/*
 * Renames one remote user profile by id. The Retrofit call runs inside an AuthRequest lambda, and
 * sendEventData reduces the outcome to a Boolean, with failAuthCallback passed along to it.
 */
package ru.brinora.common_base.profiles

import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.net.HttpResponse
import ru.brinora.common_base.net.RestApiCall
import ru.brinora.common_base.statsync.AuthRequest

class UpdateUserProfileInteractor(private val driverSyncStatisticsApi: DriverSyncStatisticsApi) {

    fun updateProfile(id: Int, name: String, failAuthCallback: () -> Unit): Boolean {
        return AuthRequest {
            try {
                val call = driverSyncStatisticsApi.updateUserProfileName(id, name)
                val res: HttpResponse<String>? = RestApiCall<String>(call).execute()
                res
            } catch (e: Exception) {
                // Any exception while building or running the call is logged and turned into a
                // null response, so updateProfile never throws it.
                Timber.e(e)
                null
            }
        }.sendEventData(failAuthCallback)
    }
}
