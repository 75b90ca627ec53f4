package com.example.android.camera2.video

/**
 * Keeps the recorded video files until they are resolved.
 */
object VideoStartRecordPersist {
    data class VideoInfo(val startRecordingTime: Long, val filePath: String)

    private val videoList = mutableListOf<VideoInfo>()

    fun rememberMp4File(startRecordingTime: Long, filePath: String) {
        videoList.add(VideoInfo(startRecordingTime, filePath))
    }

    /**
     * Returns every remembered file once and empties the list, so a second call without new
     * recordings returns an empty list.
     */
    fun resolveVideosAndClear(): List<VideoInfo> {
        // return a copy of videos list.
        val ret = ArrayList(videoList)
        videoList.clear()
        return ret
    }
}
