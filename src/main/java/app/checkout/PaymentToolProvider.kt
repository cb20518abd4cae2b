package app.checkout

import app.payment.balance.BalanceConfigs
import io.reactivex.Single

/**
 * Интерфейс для получения способов оплаты
 */
interface PaymentToolProvider {

    /**
     * Получения способов оплаты по paymentToolId
     */
    fun getPaymentTool(paymentToolId: String): Single<BalanceConfigs>
}
