/*
 * Gson model of an error body whose fields are all nullable, so missing JSON keys become null.
 */
package ru.altavan.core_network.api.entity

import com.google.gson.annotations.SerializedName

internal data class ErrorResponse(
    @SerializedName("errors") val errors: List<Error>?,
    @SerializedName("result") val customServerExceptionCode: ServerExceptionCodes?,
    @SerializedName("succeeded") val succeeded: Boolean?
) {
    /**
     * One keyed entry that holds a list of message strings.
     */
    data class Error(
        @SerializedName("key") val key: String?,
        @SerializedName("value") val value: List<String>?
    )
}
