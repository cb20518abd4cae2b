/*
 * Gson model for one flag result: flagKey and variantKey strings, plus an attachment read from
 * variantAttachment or dataJson and kept as raw JsonElement.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

data class FeatureFlagrResponse(
    @SerializedName("flagKey") val name: String?,
    @SerializedName("variantKey") val variantKey: String?,
    @SerializedName("variantAttachment",  alternate =  ["dataJson"]) val dataJson: JsonElement?,
)
