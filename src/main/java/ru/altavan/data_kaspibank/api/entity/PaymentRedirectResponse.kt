/*
 * Holds the redirect URL that Gson parses from the server; it is null when the JSON has no
 * redirectUrl field.
 */
package ru.altavan.data_kaspibank.api.entity

import com.google.gson.annotations.SerializedName

data class PaymentRedirectResponse(
    @SerializedName("redirectUrl") val redirectUrl: String?,
)
