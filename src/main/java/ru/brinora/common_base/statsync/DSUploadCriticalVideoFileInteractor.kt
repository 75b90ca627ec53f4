/*
 * Uploads one video file as an MP4 request body, passing the item's date-time, the tag string and
 * the camera label. It returns true only for a successful response.
 */
package ru.brinora.common_base.statsync

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import ru.brinora.common_base.Timber
import ru.brinora.common_base.api.DriverSyncStatisticsApi
import ru.brinora.common_base.models.VideoFileItemBase
import ru.brinora.common_base.net.AuthRequiredException
import ru.brinora.common_base.net.RestApiCall

class DSUploadCriticalVideoFileInteractor(private val driverStatApi: DriverSyncStatisticsApi) : DirectUploadFileInteractor {

    companion object {
        private const val MIME_TYPE_MASK_MP4 = "video/mp4"
    }

    override fun uploadFile(videoFileItem: VideoFileItemBase, file: File, tagContent: String): Boolean {

        // The lambda logs any exception and returns null, so only a real 401 reply can reach the
        // throw in resolveData.
        val request = AuthRequest<String> {
            try {
                val mp4MediaType: MediaType? = MIME_TYPE_MASK_MP4.toMediaTypeOrNull()
                val requestBody: RequestBody = file.asRequestBody(mp4MediaType)
                val call: Call<String> = driverStatApi.uploadVideoFile(
                    videoFileItem.dateTime.toString(),
                    requestBody,
                    tagContent,
                    videoFileItem.camera.label
                )
                RestApiCall(call).execute()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

        return try {
            // A null response and a non-successful code both give false.
            with(request.resolveData()) {
                this != null && this.isSuccessful
            }
        } catch (e: AuthRequiredException) {
            Timber.e(e)
            false
        }
    }

}
