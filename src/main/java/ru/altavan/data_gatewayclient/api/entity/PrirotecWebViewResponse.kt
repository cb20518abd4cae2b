/*
 * Wraps a single nullable confirmation URL read from a Gson response.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

data class PrirotecWebViewResponse(
    @SerializedName(value = "confirmationUrl")
    val confirmationUrl: String?
)
