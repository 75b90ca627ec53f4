/*
 * Sets the "embeddedUuid" header on every outgoing request to the id given at construction.
 */
package ru.brinora.common_base.net

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderMacAddressInterceptor(private val embeddedUuid: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Removing the header before setting it leaves exactly one value and replaces any value
        // the request already had.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .removeHeader(EMBEDDED_MAC_ADDRESS)
                .header(EMBEDDED_MAC_ADDRESS, embeddedUuid)
                .build()
        )
    }

    companion object {
        private const val EMBEDDED_MAC_ADDRESS = "embeddedUuid"
    }
}
