/*
 * Gson body holding the avatar string under the JSON key avatarBase64.
 */
package ru.altavan.data_profile.api.entity.request

import com.google.gson.annotations.SerializedName

data class ProfileAvatarRequestBody(
    @SerializedName("avatarBase64") val avatarBase64: String?,
)
