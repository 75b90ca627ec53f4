/*
 * Sends a JSON request body through the shared body-send base class by routing it to
 * addUserProfiles; the server's reply is typed as a LongArray.
 */
package ru.brinora.common_base.profiles

import retrofit2.Call

import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.statsync.BaseBodyRequestSendInteractor

class AddUserProfilesInteractor(private val driverStatApi: DriverSyncStatisticsApi) : BaseBodyRequestSendInteractor<LongArray>() {
	override fun callApi(requestBody: String): Call<LongArray> {
		return driverStatApi.addUserProfiles(requestBody)
	}
}
