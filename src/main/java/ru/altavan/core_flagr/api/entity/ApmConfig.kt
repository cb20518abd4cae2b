/*
 * Holds an export endpoint, a key and an enabled flag, read from JSON keys that match the property
 * names.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ApmConfig(
    @SerializedName(value = "apmExportEndpoint") val apmExportEndpoint: String,
    @SerializedName(value = "apiKey") val apiKey: String,
    @SerializedName(value = "isApmEnabled") val isApmEnabled: Boolean
)
