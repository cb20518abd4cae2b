package app.payment.result2

import java.math.BigDecimal
import pay.empty.PayError
import payment.model2.ScenarioType

/**
 * результат платежа
 * @param buttons набор кнопок на экране
 * @param scenarioType тип сценария платежа
 * @param serviceName Имя услуги
 * @param payDetails реквизиты платежа
 * @param amount сумма платежа
 * @param pelneNiaName имя форма оплаты
 * @param error ошибка
 * @param autoPaymentData информация об авто подключении
 */
class PaymentScreen(
    buttons: List<ButtonType>?,
    val scenarioType: ScenarioType,
    val serviceName: String?,
    val payDetails: String?,
    val amount: BigDecimal?,
    val pelneNiaName: String?,
    val error: PayError?,
    val errorVHData: List<InfoItem>,
    val autoPaymentData: AutoPayInfo?
) : Screen(buttons)
