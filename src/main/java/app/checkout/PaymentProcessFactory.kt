package app.checkout

import app.checkout.options.FiscalData
import payment.auth.PaymentRequest
import payment.model.PaymentMethodTool
import payment.model.TransactionType

/**
 * Builds the payment request from the chosen method plus the optional receipt contact and cashback
 * settings.
 */
fun interface PaymentProcessFactory {

    /**
     * Создание PaymentRequest - тела запроса на создание платежа
     * @param fiscalData Данные для чека
     * @param cashbackAmount Сумма кэшбэка для списания
     * @param direction Направление операции с кэшбэком
     */
    fun createProcess(
        method: PaymentMethodTool,
        fiscalData: FiscalData?,
        cashbackAmount: Int?,
        direction: TransactionType,
        isUseBnpl: Boolean
    ): PaymentRequest
}
