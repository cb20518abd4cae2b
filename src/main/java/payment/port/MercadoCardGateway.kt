package payment.port

import api.result.ApiResult
import ru.altavan.data_mercado.api.entity.response.MercadoBindCardResponse

/**
 * Порт привязки карты и получения данных привязанной карты.
 */
interface MercadoCardGateway {
    /** Привязывает карту. */
    suspend fun bindCard(
        publicId: String,
        cardNumber: String,
        expireMonth: String,
        expireYear: String,
        securityCode: String,
        deviceInfoJsonString: String,
        documentType: String?,
        document: String?,
        name: String
    ): ApiResult<String>

    /**
     * Takes the token returned by bindCard's ApiResult<String> and yields the bound card's
     * details.
     */
    suspend fun getBoundCard(cardToken: String): ApiResult<MercadoBindCardResponse>
}
