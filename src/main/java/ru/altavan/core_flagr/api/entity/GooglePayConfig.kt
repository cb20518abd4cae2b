/*
 * Gson model carrying one nullable flag read from the use_google_pay key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class GooglePayConfig(
    @SerializedName("use_google_pay") val useGooglePay: Boolean?,
)
