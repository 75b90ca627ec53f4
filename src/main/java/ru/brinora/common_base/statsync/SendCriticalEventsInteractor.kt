/*
 * Sends a JSON string of critical events through pushPureCriticalEvents. JSON encoding, error
 * logging and 401 handling come from BaseBodyRequestSendInteractor.
 */
package ru.brinora.common_base.statsync

import retrofit2.Call
import ru.brinora.common_base.api.DriverSyncStatisticsApi

class SendCriticalEventsInteractor(
    private val driverStatApi: DriverSyncStatisticsApi
) : BaseBodyRequestSendInteractor<String>() {

    override fun callApi(requestBody: String): Call<String> =
        driverStatApi.pushPureCriticalEvents(requestBody)
}
