/*
 * Checks the device header that the app's HTTP client adds to its requests. A one-request round
 * trip through a MockWebServer captures the header. The test sets or clears a key in a system
 * property before building each client and compares what is sent. With no key the header is
 * absent. With a key it decrypts to the expected firmware name. The finally block clears the
 * property again so later tests start without a key.
 */
package ru.brinora.drivesafe.net

import android.util.Base64
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.brinora.common_base.utils.StandardCryptoUtilAESBase
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Without the Play Store the app authenticates directly, with the AES-encrypted device header. */
@RunWith(RobolectricTestRunner::class)
class DirectAuthHeaderTest {

    private fun headerOfOneRequest(): String? {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("ok"))
        // Port 0 lets the OS pick a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // execute() blocks until the mock reply arrives, and close() releases the response body.
        GoogleAuthOkHttpClientHelper.createHttpClient(RuntimeEnvironment.getApplication())
            .newCall(Request.Builder().url(server.url("/api/v1/user/current.json")).build()).execute().close()
        // takeRequest() returns the recorded request, and getHeader gives null when the client did
        // not add the header.
        val header = server.takeRequest().getHeader("embeddedUuid")
        server.shutdown()
        return header
    }

    @Test
    fun theDeviceHeaderCarriesTheEncryptedFirmwareNameOnlyWhenAKeyIsSet() {
        System.clearProperty(StandardCryptoUtilAESBase.KEY_PROPERTY)
        assertNull(headerOfOneRequest())

        // A 16-byte key (bytes 0 to 15) means AES-128, and the property holds it Base64-encoded on
        // one line.
        val key = ByteArray(16) { it.toByte() }
        System.setProperty(StandardCryptoUtilAESBase.KEY_PROPERTY, Base64.encodeToString(key, Base64.NO_WRAP))
        try {
            // The header decodes to a 16-byte IV followed by the CBC ciphertext, so copyOf(16)
            // takes the IV and copyOfRange(16, size) the encrypted name.
            val sent = Base64.decode(headerOfOneRequest(), Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(sent.copyOf(16)))
            assertEquals("SurfSight", String(cipher.doFinal(sent.copyOfRange(16, sent.size))))
        } finally {
            System.clearProperty(StandardCryptoUtilAESBase.KEY_PROPERTY)
        }
    }
}
