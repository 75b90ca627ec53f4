/*
 * A spoken recommendation that, once the user accepts it, opens a map app to navigate to a coffee
 * place. It writes the user's response for that place to the database as a numeric acceptance
 * state. The write runs asynchronously on dispatcherDb.
 */
package ru.brinora.drivesafe.core.recommendations

import android.content.Context

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.brinora.common_base.models.LocationPlace
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.appsnavigator.AppNavigateManager
import ru.brinora.drivesafe.db.DriveSafelyDbController

class CoffeePlaceRequestAction(
    val context: Context,
    private val locationPlace: LocationPlace,
    speakText: String,
    private val isRepeatCall: Boolean
) : SpeakRequestAction(speakText) {

    /**
     * A repeat call uses the short confirmation prompt, and a first call uses the long one.
     */
    override val strQuestion
        get() = if (isRepeatCall)
            context.getString(R.string.calibrate_learn_mode_confirm_navigate_short)
        else
            context.getString(R.string.calibrate_learn_mode_confirm_navigate_long)


    override fun onWrongState() {
        setState(1)
    }

    override fun onAcceptRec() {
        setState(3)
        AppNavigateManager.openSuitableMapAppWithoutAppList(
            context,
            locationPlace.latlng,
            true
        )
    }

    override fun onDeclineRec() {
        setState(2)
    }

    /**
     * State 1 comes from onWrongState, 2 from a decline and 3 from an accept; the update is
     * launched in GlobalScope, so the caller does not wait for it.
     */
    private fun setState(state: Int) {
        GlobalScope.launch(dispatcherDb) {
            DriveSafelyDbController.updateLastEventRecommendationAcceptance(state, locationPlace.toString())
        }
    }
}
