package app.checkout

import app.bank.BankSelection
import app.checkout.options.PaymentResultCode
import app.payment.ui2.PaymentItem
import app.screen2.WidgetType
import payment.model2.ScenarioType

/**
 * Интерфейс для работы с UI чекаута платёжки
 */
interface PaymentScreenView {

    /**
     * Виджет нового экрана
     */
    val paymentScreen: WidgetType

    /**
     * Разрешен ли повтор неуспешного платежа
     */
    fun isRetryAllowed(): Boolean

    /**
     * Находится ли состояние экрана оплаты в статусе "Проверка платежа"
     */
    val isPaymentInProgress: Boolean

    /**
     * Запустить банк
     */
    fun handleBankStartAction(bankStartAction: BankSelection?)

    /**
     * Применить кешбэк к текущему конфигу
     */
    fun applyCashBack(
        currentConfig: PaymentItem,
        cashBackAmount: Int,
        isUseCashBack: Boolean
    ): PaymentItem

    /**
     * Конфиг текущей платежной задачи.
     */
    val currentConfig: PaymentItem

    /**
     * Режим открытия экрана
     */
    val topUpType: ScenarioType

    /**
     * Отрисовать контент по состоянию
     */
    fun renderState(state: PaymentResultCode)
}
