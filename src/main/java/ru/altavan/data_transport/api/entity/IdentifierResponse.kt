/*
 * Gson reply with a nullable identifier and a nullable list of errors.
 */
package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName

data class IdentifierResponse(
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("errors") val errors: List<String>?,
)
