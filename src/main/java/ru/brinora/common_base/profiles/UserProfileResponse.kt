/*
 * Maps one profile from the server's JSON names through @SerializedName. updatedAt, read from
 * update_at, ranks profiles in getBestSuitableProfile; its @Expose flags take effect only in a
 * Gson set to honor @Expose.
 */
package ru.brinora.common_base.profiles

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserProfileResponse(

    @SerializedName("id_profile")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("is_used")
    var isActive: Boolean,

    @SerializedName("settings_id")
    var settingsId: Int,

    @SerializedName("update_at")
    @Expose(serialize = false, deserialize = true)
    var updatedAt: Long
) {
    companion object {}
}
