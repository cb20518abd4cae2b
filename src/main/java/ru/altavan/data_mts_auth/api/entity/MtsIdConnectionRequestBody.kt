/*
 * Gson request body holding only a nullable authorizationCode under the same key.
 */
package ru.altavan.data_mts_auth.api.entity

import com.google.gson.annotations.SerializedName

data class MtsIdConnectionRequestBody(
    @SerializedName("authorizationCode")
    val authorizationCode: String?,
)
