/*
 * Gson request body for an authorization code, schema and isFromLeading flag, keyed exactly by
 * property names.
 */
package ru.altavan.data_mos_id_auth.api.entity

import com.google.gson.annotations.SerializedName

data class CyviRioConnectionRequestBody(
    @SerializedName("authorizationCode")
    val authorizationCode: String?,
    @SerializedName("schema")
    val schema: String?,
    @SerializedName("isFromLeading")
    val isFromLeading: Boolean?
)
