/*
 * Holds a zone's descriptive details from Gson: id, name, image URL and description, each null
 * when absent.
 */
package ru.altavan.data_zones.api.entity

import com.google.gson.annotations.SerializedName

data class GeneralZoneDetailsResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("imgUrl")
    val imgUrl: String?,
    @SerializedName("description")
    val description: String?
)
