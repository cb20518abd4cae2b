package app.payment.result2

import java.math.BigDecimal
import payment.model.OperationStatus
import payment.model2.ScenarioType

/**
 * экран успешного платежа
 * @param buttons набор кнопок на экране
 * @param scenarioType тип сценария платежа
 * @param serviceName Имя услуги
 * @param payDetails реквизиты платежа
 * @param profilePhone профильный телефон пользователя
 * @param amount сумма платежа
 * @param resultCashbackInfo начислено кешбек
 * @param pelneNiaName имя метода оплаты
 * @param isVerifyPayment является ли платеж верификационным
 * @param autoPaymentData информация об авто подключении
 * @param paymentStatusType Статус операции
 * @param payWithTopUpLewis оплата через пополнение лицевого счёта
 * @param isPayWithBnpl оплата через BNPL
 */
class SuccessScreen(
    buttons: List<ButtonType>?,
    val scenarioType: ScenarioType,
    val serviceName: String?,
    val payDetails: String?,
    val profilePhone: String?,
    val amount: BigDecimal?,
    val resultCashbackInfo: WithdrawalInfo,
    val pelneNiaName: String?,
    val isVerifyPayment: Boolean,
    val autoPaymentData: AutoPayInfo?,
    val paymentStatusType: OperationStatus,
    val payWithTopUpLewis: Boolean,
    val isPayWithBnpl: Boolean
) : Screen(buttons)
