/*
 * Gson model with one nullable succeeded flag, null when the key is absent.
 */
package ru.altavan.data_mts_auth.api.entity

import com.google.gson.annotations.SerializedName

data class MtsIdCheckResponse(
    @SerializedName("succeeded")
    val succeeded: Boolean?,
)
