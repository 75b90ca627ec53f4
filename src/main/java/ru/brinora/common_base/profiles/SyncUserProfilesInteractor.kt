/*
 * Sends a JSON request body through the shared body-send base class by routing it to
 * syncUserProfiles; the reply is typed as a plain String.
 */
package ru.brinora.common_base.profiles

import retrofit2.Call

import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.statsync.BaseBodyRequestSendInteractor

class SyncUserProfilesInteractor(private val driverStatApi: DriverSyncStatisticsApi) : BaseBodyRequestSendInteractor<String>() {
	override fun callApi(requestBody: String): Call<String> {
		return driverStatApi.syncUserProfiles(requestBody)
	}
}
