/*
 * Maps the strings "default" and "usb" to camera API constants, with a lookup that tolerates null.
 */
package ru.brinora.common_android.camera

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

enum class CameraApi(val value: String) {
    ANDROID_DEFAULT("default"),
    USB_DEVICE("usb"),
    ;

    companion object {
        val map = ConcurrentHashMap<String, CameraApi>()
        private val ENUM_MAP: Map<String, CameraApi>
        init {
            CameraApi.values().forEach { api -> map[api.value] = api }
            ENUM_MAP = Collections.unmodifiableMap(map)
        }

        /**
         * Returns null for a null name or an unknown one.
         */
        operator fun get(name: String?): CameraApi? {
            return name?.let { ENUM_MAP[it] }
        }

        val enumMap: ConcurrentHashMap<String, CameraApi>
            get() = map
    }
}
