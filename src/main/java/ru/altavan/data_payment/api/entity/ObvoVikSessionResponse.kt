/*
 * Gson fills this class from a JSON session id and two return URLs, and any absent key stays null.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

data class ObvoVikSessionResponse(
    @SerializedName("sessionId")
    val sessionId: String?,
    @SerializedName("successReturnUrl")
    val successReturnUrl: String?,
    @SerializedName("failReturnUrl")
    val failReturnUrl: String?
)
