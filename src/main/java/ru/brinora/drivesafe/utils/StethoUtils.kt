/*
 * Implements StethoInterface with methods that do nothing, so the OkHttp builder is left unchanged
 * and init has no effect.
 */
package ru.brinora.drivesafe.utils

import android.content.Context
import okhttp3.OkHttpClient
import ru.brinora.drivesafe.core.StethoInterface

object StethoUtils : StethoInterface {
    override fun addInterceptor(builder: OkHttpClient.Builder) {

    }

    override fun init(context: Context) {
    }
}
