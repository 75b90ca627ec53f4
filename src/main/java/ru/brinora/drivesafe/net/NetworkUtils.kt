/*
 * Answers questions about the active network's capabilities through ConnectivityManager. Every
 * check returns false when there is no connectivity service, no active network, or no capabilities
 * for it.
 */
package ru.brinora.drivesafe.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebSettings

object NetworkUtils {

    @JvmStatic
    fun getDefaultUserAgent(context: Context): String = WebSettings.getDefaultUserAgent(context)

    @JvmStatic
    fun isInternetConnected(context: Context): Boolean =
        activeCapabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean =
        activeCapabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** Wi-Fi, Ethernet, or a link of at least 1 Mbit/s down. */
    @JvmStatic
    fun isConnectedFast(context: Context): Boolean {
        val caps = activeCapabilities(context) ?: return false
        // Wi-Fi and Ethernet count as fast whatever their speed. Otherwise the threshold is 1000
        // kbps: a cellular link reporting 800 fails, one reporting 1500 passes.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.linkDownstreamBandwidthKbps >= 1000
    }

    private fun activeCapabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        // A null result from getNetworkCapabilities also ends up as false in the callers.
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }
}
