/*
 * Holds a Gson-mapped response with a URL, a body string and success and error links, all
 * nullable.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

data class EcompaySettingsResponse(
    @SerializedName("url")
    val url: String?,
    @SerializedName("body")
    val body: String?,
    @SerializedName(value = "successLink")
    val successLink: String?,
    @SerializedName("errorLink")
    val errorLink: String?
)
