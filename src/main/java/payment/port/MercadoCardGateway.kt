/*
 * Declares two suspending calls that both return ApiResult; bindCard takes raw card fields as
 * strings, with the identification type and number optional.
 */
package payment.port

import api.result.ApiResult
import ru.altavan.data_mercado.api.entity.response.MercadoBindCardResponse

/**
 * Порт привязки карты и получения данных привязанной карты.
 */
interface MercadoCardGateway {
    /** Привязывает карту. */
    suspend fun bindCard(
        cardholderEmail: String,
        cardNumber: String,
        cardExpirationMonth: String,
        cardExpirationYear: String,
        securityCode: String,
        deviceId: String,
        cardholderIdentificationType: String?,
        cardholderIdentificationNumber: String?,
        cardHolderName: String
    ): ApiResult<String>

    /**
     * Takes a card token string and returns the card's data as a MercadoBindCardResponse inside
     * ApiResult.
     */
    suspend fun getBoundCard(cardToken: String): ApiResult<MercadoBindCardResponse>
}
