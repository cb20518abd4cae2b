package app.checkout

import io.reactivex.Single
import wallet.DisplayResult

/**
 * Интерфейс для получения результата платежа
 */
interface PaymentResultProvider {

    /**
     * Получения итога платежа
     */
    fun fetchPaymentResult(): Single<DisplayResult>
}
