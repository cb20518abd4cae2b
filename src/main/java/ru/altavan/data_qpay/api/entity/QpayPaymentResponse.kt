/*
 * Gson model of a QPay payment reply: an internal id, a short URL, a list of payment links and a
 * comment. Every field is nullable, so a missing JSON key becomes null.
 */
package ru.altavan.data_qpay.api.entity

import com.google.gson.annotations.SerializedName

data class QpayPaymentResponse(
    @SerializedName("internalId")
    val internalId: String?,
    @SerializedName("shortUrl")
    val shortUrl: String?,
    @SerializedName("urls")
    val urls: List<QpayUrl>?,
    @SerializedName("comment")
    val comment: String?
) {
    /**
     * One entry of urls, with a display name, description, logo and link, each of which may be
     * null.
     */
    data class QpayUrl(
        @SerializedName("name")
        val name: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("logo")
        val logo: String?,
        @SerializedName("link")
        val link: String?
    )
}
