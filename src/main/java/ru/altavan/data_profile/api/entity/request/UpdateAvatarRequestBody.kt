/*
 * Gson body whose avatar property serializes as avatarBase64 and defaults to null.
 */
package ru.altavan.data_profile.api.entity.request

import com.google.gson.annotations.SerializedName

data class UpdateAvatarRequestBody (
    @SerializedName("avatarBase64")
    val avatar: String? = null
)
