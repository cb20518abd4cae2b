package data.payment

import api.result.ApiResult
import ru.altavan.data_payment.api.entity.BindQuasaViaCardResponse
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import ru.altavan.data_payment.api.entity.ObvoVikSessionResponse
import ru.altavan.data_payment.api.entity.PaymentOperationsPageResponse
import ru.altavan.data_payment.api.entity.QuasaViaApsResponse

/**
 * The app backend's payment calls: card binding sessions, the bonus profile (cached until
 * forceUpdate or clearCache), debt repayment, 3-DS confirmation, APS links and the operations
 * history.
 */
interface PaymentApi {

    suspend fun getObvoVikSession(): ApiResult<ObvoVikSessionResponse>

    suspend fun getBonusesProfile(forceUpdate: Boolean): ApiResult<BonusesProfileResponse>

    suspend fun post3DsQuasaVia(md: String, paRes: String): ApiResult<Unit>

    suspend fun clearCache()

    suspend fun refreshPaymentCards(): ApiResult<Unit>

    suspend fun getQuasaViaAps(cardPayType: String, url: String, os: String): ApiResult<QuasaViaApsResponse>

    suspend fun bindQuasaViaCard(cardCryptogramPacket: String, cardHolder: String): ApiResult<BindQuasaViaCardResponse>

    suspend fun getPaymentOperationsPage(page: Int, operationCategories: String): ApiResult<PaymentOperationsPageResponse>
}
