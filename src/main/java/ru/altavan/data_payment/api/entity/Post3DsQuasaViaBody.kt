/*
 * Holds the md and paRes strings, tied by SerializedName to those exact JSON keys.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

data class Post3DsQuasaViaBody(
    @SerializedName("md")
    val md: String?,
    @SerializedName("paRes")
    val paRes: String?,
)
