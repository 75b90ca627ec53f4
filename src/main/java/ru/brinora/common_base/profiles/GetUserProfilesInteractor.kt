/*
 * Reads the remote user profile list as a raw string response. The call runs inside an AuthRequest
 * lambda, and resolveData returns the HttpResponse or null, with failAuthCallback passed along to
 * it.
 */
package ru.brinora.common_base.profiles

import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.net.HttpResponse
import ru.brinora.common_base.net.RestApiCall
import ru.brinora.common_base.statsync.AuthRequest

class GetUserProfilesInteractor(private val driverStatApi: DriverSyncStatisticsApi) {

    fun getProfiles(failAuthCallback: () -> Unit): HttpResponse<String>? {
        return AuthRequest {
            try {
                val call = driverStatApi.getUserProfiles()
                val res: HttpResponse<String>? = RestApiCall<String>(call).execute()
                res
            }
            catch (e: Exception) {
                // Exceptions are logged and become a null response, so getProfiles never throws
                // and callers such as resolveRemoteProfiles only need to check for null.
                Timber.e(e)
                null
            }

        }.resolveData(failAuthCallback)
    }
}
