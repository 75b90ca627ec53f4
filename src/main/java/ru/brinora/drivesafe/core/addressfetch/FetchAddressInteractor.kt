package ru.brinora.drivesafe.core.addressfetch

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.text.TextUtils
import android.util.Log
import java.io.IOException
import java.util.Locale
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.StringUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.Resource

/**
 * Fetches the address of provided [Location] (latitude, longitude) using
 * [Geocoder]. The Geocoder returns a list of [Address]es found for the supplied location.
 */
class FetchAddressInteractor(
    private val context: Context
) {

    companion object {
        private const val TAG = "FetchAddressIS"
    }

    fun resolveAddress(location: Location?): Resource<String> {
        if (location == null) {
            val message: String = context.getString(R.string.no_location_data_provided)
            Log.wtf(TAG, message)
            return Resource.error(message)
        }

        // The default locale sets the language of the returned address text.
        val geocoder = Geocoder(context, Locale.getDefault())
        var addresses: List<Address>? = null
        try {
            // Only one result is requested, so only the first match is used. On either caught
            // exception, addresses stays null and the caller gets the generic no-address error;
            // the specific cause is only logged.
            addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1)
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            val errorMessage: String = context.getString(R.string.service_not_available)
            // Log the error
            Log.e(TAG, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            val errorMessage: String = context.getString(R.string.invalid_lat_long_used)
            // Log the error and print the stack trace for debugging.
            Log.e(
                TAG, "$errorMessage. Latitude = " + location.latitude +
                        ", Longitude = " +
                        location.longitude, illegalArgumentException
            )
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.isEmpty()) {
            val errorMessage: String = context.getString(R.string.no_address_found)
            return Resource.error(errorMessage)
        } else {
            val address = addresses[0]
            // Fetch the address lines using getAddressLine,
            // join them, and return them.
            val addressFragments = ArrayList<String>()
            // maxAddressLineIndex is -1 when the address has no lines; then nothing is added and
            // an empty string is returned as success, not as an error.
            val maxAddressLines = address.maxAddressLineIndex
            if (maxAddressLines >= 0) {
                for (i in 0..maxAddressLines) {
                    address.getAddressLine(i)?.let {
                        if (!StringUtils.isNullOrEmpty(it)) addressFragments.add(it)
                    }
                }
            }
            if (Constants.DEBUG) Timber.i(context.getString(R.string.address_found))
            // Lines are joined with single spaces, e.g. "1 Main St" and "Springfield" give "1 Main
            // St Springfield".
            return Resource.success(TextUtils.join(" ", addressFragments))
        }
    }
}
