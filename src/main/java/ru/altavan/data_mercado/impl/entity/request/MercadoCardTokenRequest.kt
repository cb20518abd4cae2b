package ru.altavan.data_mercado.impl.entity.request

import G7.c_2
import com.google.gson.JsonObject

/**
 * Raw card details sent to obtain a token, keyed by snake_case wire names; the device field holds
 * an arbitrary JSON element.
 */
data class MercadoCardTokenRequest(
    @c_2("card_number") val cardNumber: String?,
    @c_2("expiration_year") val expirationYear: String?,
    @c_2("expiration_month") val expirationMonth: String?,
    @c_2("security_code") val securityCode: String?,
    @c_2("device") val device: JsonObject?,
    @c_2("cardholder") val cardholder: CardHolder?
) {

    /**
     * Nested holder object; identification is kept separate so its type and number serialize as
     * their own sub-object.
     */
    data class CardHolder(
        @c_2("name") val name: String?,
        @c_2("identification") val identification: Identification?
    )

    data class Identification(
        @c_2("type") val type: String?,
        @c_2("number") val number: String?
    )
}
