/*
 * Fetches, parses and ranks remote user profiles, and uploads a new one. resolveRemoteProfiles
 * gets the raw list response, and parseProfileJsonResponse unwraps a quoted string body if there
 * is one and parses it with the shared Gson into UserProfileDto items. Any parse error gives null.
 * fetchActiveOrLastUsedRemoteProfile chains these steps and then picks one profile with
 * getBestSuitableProfile. addRemoteProfile serializes the profile and sends it through
 * AddUserProfilesInteractor under AuthRequest.
 */
package ru.brinora.common_base.profiles

import com.google.gson.reflect.TypeToken

import java.io.IOException

import org.apache.commons.text.StringEscapeUtils

import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriveStatsApiGsonProvider
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.statsync.AuthRequest

class ResolveRemoteProfiles {
	companion object {

		fun parseProfileJsonResponse(s: String?): List<UserProfileDto>? {
			return s?.fixRemoteJson()?.parseJsonAsList(UserProfileDto::class.java)
		}

		// the server may return the JSON array as a quoted, escaped string
		private fun String.fixRemoteJson(): String {
			// A body such as "\"[{\\\"a\\\":1}]\"" loses its outer quotes, and its escaped quotes
			// become plain ones; a bare "[...]" passes through unchanged.
			val temp = if (startsWith("\"") && endsWith("\"")) {
				StringEscapeUtils.unescapeJson(substring(1, length - 1))
			} else {
				this
			}
			return temp
		}

		private fun <T> String.parseJsonAsList(clazz: Class<T>): List<T>? {
			try {
				// TypeToken builds List<clazz> at runtime so Gson produces clazz items rather than
				// untyped maps; malformed JSON is caught below and gives null.
				val listType = TypeToken.getParameterized(List::class.java, clazz).type

				return DriveStatsApiGsonProvider.gson.fromJson(this, listType)
			}
			catch (e: Exception) {
				Timber.e(e)
				return null
			}
		}


		@JvmStatic
		fun addRemoteProfile(driverStatApi: DriverSyncStatisticsApi, profile: UserProfileDto, failAuthCallback: () -> Unit): LongArray? {
			// The profile is sent as a one-element JSON array, the same list shape that
			// parseProfileJsonResponse reads back.
			val profileStr = DriveStatsApiGsonProvider.gson.toJson(listOf(profile))
			val request = {
				AddUserProfilesInteractor(driverStatApi).sendEventsServer(profileStr)
			}
			// This yields null when there is no response or no result; otherwise it yields the
			// LongArray from the server.
			return AuthRequest(request).resolveData(failAuthCallback)?.result
		}

		@JvmStatic
		fun resolveRemoteProfiles(driverStatApi: DriverSyncStatisticsApi): List<UserProfileDto>? {
			// Passing an empty lambda means an authorization failure here triggers no extra
			// action; it only leads to a null response.
			val response = GetUserProfilesInteractor(driverStatApi).getProfiles { }
			return parseProfileJsonResponse(response?.result)
		}

		@JvmStatic
		@Throws(IOException::class)
		fun fetchActiveOrLastUsedRemoteProfile(driverStatApi: DriverSyncStatisticsApi): UserProfileDto? {
			// A missing list becomes an IOException, so a failed fetch is kept apart from an empty
			// list, which gives null below.
			val list = resolveRemoteProfiles(driverStatApi) ?: throw IOException("Profiles not retrieved")
			return getBestSuitableProfile(list)
		}

		fun getBestSuitableProfile(remoteProfiles: List<UserProfileDto>): UserProfileDto? {
			// get last active profile or last used
			var serverProfileTemp: UserProfileDto? = null
			var serverProfileLastUsed: UserProfileDto? = null
			for (remoteProfile in remoteProfiles) {
				if(remoteProfile.profile.isActive) {
					// The strict < keeps the earlier of two profiles that have equal updatedAt.
					if (serverProfileTemp == null || serverProfileTemp.profile.updatedAt < remoteProfile.profile.updatedAt) {
						serverProfileTemp = remoteProfile
					}
				}
				if(serverProfileLastUsed == null || serverProfileLastUsed.profile.updatedAt < remoteProfile.profile.updatedAt) {
					serverProfileLastUsed = remoteProfile
				}
			}
			// Take A(active, updatedAt 5) and B(inactive, 9): A is returned as the newest active
			// profile. With no active profile, B is returned as the newest overall. An empty list
			// gives null.
			return serverProfileTemp ?: serverProfileLastUsed
		}
	}
}
