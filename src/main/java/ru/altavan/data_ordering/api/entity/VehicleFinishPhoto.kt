/*
 * Request item that pairs a Base64 image string with its photo type, under the listed JSON field
 * names.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

data class VehicleFinishPhoto(
    @SerializedName("imgDataBase64")
    val imgDataBase64: String,
    @SerializedName("photoType")
    val photoType: VehiclePhotoType?
)
