/*
 * Runs the REST client made by DriverSyncStatisticsApi.create against a MockWebServer. Through the
 * interactors that use it, it checks each request and how answers and failures come back. Stat
 * events go as a JSON array in a text/plain POST, and a 401 raises AuthRequiredException. The
 * profile list is read either from a JSON string holding escaped JSON or from plain JSON, and the
 * used profile is picked.
 */
package ru.brinora.common_base.api

import java.io.IOException
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.net.OkHttpClientProvider
import ru.brinora.common_base.profiles.GetUserProfilesInteractor
import ru.brinora.common_base.profiles.ResolveRemoteProfiles
import ru.brinora.common_base.profiles.UpdateUserProfileInteractor
import ru.brinora.common_base.statsync.SendPureStatEventsInteractor

/** The REST client as the sync and profile interactors use it, against a server on 127.0.0.1. */
class DriverSyncStatisticsApiTest {

    /**
     * Port 0 lets the system choose a free port on the loopback address.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val api = DriverSyncStatisticsApi.create(
        OkHttpClientProvider.provideNewOkHttpClient(false).build(), server.url("/").toString()
    )

    @After
    fun tearDown() = server.shutdown()

    /**
     * takeRequest blocks until a request has arrived, so it is called only after the call under
     * test returns.
     */
    private fun lastRequest() = server.takeRequest().run { "$method $path" }

    @Test
    fun statEventsGoAsJsonTextAndA401AsksForAuth() {
        // Responses are served in the order enqueued: the first send gets "ok", the second a 401.
        server.enqueue(MockResponse().setBody("ok"))
        server.enqueue(MockResponse().setResponseCode(401))
        val sender = SendPureStatEventsInteractor(api)
        val events = listOf(mapOf("state" to "drowsiness"))

        assertTrue(sender.sendEventData(DriveStatsApiGsonProvider.gson, events))
        val request = server.takeRequest()
        assertEquals("POST /api/v1/syncs/statevents.json", "${request.method} ${request.path}")
        // substringBefore(';') drops any charset parameter, so only the media type is compared.
        assertEquals("text/plain", request.getHeader("Content-Type")!!.substringBefore(';'))
        assertEquals("""[{"state":"drowsiness"}]""", request.body.readUtf8())
        assertThrows(AuthRequiredException::class.java) { sender.sendEventData(DriveStatsApiGsonProvider.gson, events) }
    }

    @Test
    fun profilesComeFromTheQuotedListAndFailuresGiveTheCodeOrNothing() {
        // the server sends the list as one quoted, escaped JSON string
        val list = """[{"profile":{"id_profile":1,"name":"old","is_used":false,"settings_id":1,"update_at":20}},""" +
            """{"profile":{"id_profile":2,"name":"used","is_used":true,"settings_id":2,"update_at":10}}]"""
        // The list is wrapped in quotes with every inner quote escaped, so the body is one JSON
        // string.
        server.enqueue(MockResponse().setBody("\"" + list.replace("\"", "\\\"") + "\""))
        // Profile 2 is chosen because is_used is true, even though profile 1 has the later
        // update_at (20 against 10).
        assertEquals("used", ResolveRemoteProfiles.fetchActiveOrLastUsedRemoteProfile(api)!!.profile.name)
        assertEquals("GET /api/v1/profile/list.json", lastRequest())

        server.enqueue(MockResponse().setBody("ok"))
        assertTrue(UpdateUserProfileInteractor(api).updateProfile(2, "new name") {})
        // The update goes as a GET with the name in the query, where the space becomes %20.
        assertEquals("GET /api/v1/profiles/2/update.json?name=new%20name", lastRequest())

        var authAsked = 0
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(401))
        val profiles = GetUserProfilesInteractor(api)
        // The 500 comes back as a non-null answer carrying code 500 and a null result, without
        // asking for auth.
        val failed = profiles.getProfiles { authAsked++ }!!
        assertEquals(500 to null, failed.code to failed.result)
        assertEquals(0, authAsked)
        // The next answer, a 401, gives null and calls the auth callback once.
        assertNull(profiles.getProfiles { authAsked++ })
        assertEquals(1, authAsked)

        // With the server shut down, getProfiles returns null without asking for auth, while
        // fetchActiveOrLastUsedRemoteProfile lets the IOException through.
        server.shutdown()
        assertNull(profiles.getProfiles { authAsked++ })
        assertThrows(IOException::class.java) { ResolveRemoteProfiles.fetchActiveOrLastUsedRemoteProfile(api) }
        assertEquals(1, authAsked)
    }

    @Test
    fun aPlainProfileListKeepsEscapedQuotesInNames() {
        // A plain JSON body, not wrapped in a string, whose name holds escaped quotes that must
        // survive parsing.
        val list = """[{"profile":{"id_profile":3,"name":"Dad's \"fast\" car","is_used":true,"settings_id":3,"update_at":30}}]"""
        server.enqueue(MockResponse().setBody(list))

        assertEquals("Dad's \"fast\" car", ResolveRemoteProfiles.fetchActiveOrLastUsedRemoteProfile(api)!!.profile.name)
        assertEquals("GET /api/v1/profile/list.json", lastRequest())
    }
}
