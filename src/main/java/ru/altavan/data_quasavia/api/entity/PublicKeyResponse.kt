/*
 * Gson maps the JSON keys Pem and Version onto these nullable fields.
 */
package ru.altavan.data_quasavia.api.entity

import com.google.gson.annotations.SerializedName

data class PublicKeyResponse(
    @SerializedName("Pem")
    val publicKey: String?,
    @SerializedName("Version")
    val version: Int?
)
