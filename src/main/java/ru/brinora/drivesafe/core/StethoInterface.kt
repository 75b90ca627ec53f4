package ru.brinora.drivesafe.core

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Debugging hooks for network inspection (a no-op in release builds).
 */
interface StethoInterface {
    fun addInterceptor(builder: OkHttpClient.Builder)

    fun init(context: Context)
}
