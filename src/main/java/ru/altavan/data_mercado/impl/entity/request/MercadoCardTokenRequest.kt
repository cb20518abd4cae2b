package ru.altavan.data_mercado.impl.entity.request

import com.google.gson.annotations.SerializedName
import com.google.gson.k_2

/**
 * Raw card details sent to obtain a token, keyed by snake_case wire names; the device field holds
 * an arbitrary JSON element.
 */
data class MercadoCardTokenRequest(
    @SerializedName("card_number") val cardNumber: String?,
    @SerializedName("expiration_year") val expirationYear: String?,
    @SerializedName("expiration_month") val expirationMonth: String?,
    @SerializedName("security_code") val securityCode: String?,
    @SerializedName("device") val device: k_2?,
    @SerializedName("cardholder") val cardholder: CardHolder?
) {

    /**
     * Nested holder object; identification is kept separate so its type and number serialize as
     * their own sub-object.
     */
    data class CardHolder(
        @SerializedName("name") val name: String?,
        @SerializedName("identification") val identification: Identification?
    )

    data class Identification(
        @SerializedName("type") val type: String?,
        @SerializedName("number") val number: String?
    )
}
