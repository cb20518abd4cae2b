package payment.widget

import androidx.lifecycle.LiveData
import app.payment4.SimplePaymentMethods
import app.screen2.SyneRelInitOptions
import loadstate.InfoCardData
import loadstate.LoadState

/**
 * Contract between the widget view and its view model: observable state plus tracking and control
 * calls.
 */
interface PaymentWidgetView {

    /**
     * Card data to show for the selected tool.
     */
    val paymentData: LiveData<InfoCardData>

    /**
     * Emits the payment methods when an error is to be shown.
     */
    val errorEvent: LiveData<SimplePaymentMethods>

    /**
     * True asks the mini-widget to open its sheet.
     */
    val sheetVisibility: LiveData<Boolean>

    val viewState: LiveData<LoadState>

    /**
     * Must be called before the other calls; with no options set, most of them do nothing or pass
     * null ids.
     */
    fun initialize(initOptions: SyneRelInitOptions)

    /**
     * Only the mini-widget reacts; it shows cached data or starts loading.
     */
    fun onResume()

    /**
     * Клиент выбрал инструмент в шторке (мини-виджет) или кликнул кнопку (виджет-кнопка)
     */
    fun trackToolSelected()

    /**
     * Клиент отменил оплату
     */
    fun trackPaymentCancel()

    /**
     * Статистика: показ оплаты выбранным инструментом
     */
    fun trackPaymentShown()

    /**
     * Клиент нажал на кнопку редактирования инструментов
     */
    fun trackSettingsOpened()

    /**
     * Клиент нажал на ссылку с деталями оплаты
     */
    fun trackDetailsClick()

    /**
     * Статистика: отображение виджета
     */
    fun trackWidgetShown()

    /**
     * Статистика: добавили карту
     */
    fun trackCardAdded()

    /**
     * Показ ошибки от SDK
     */
    fun showErrorMessage()

    /**
     * Обнуление загруженных данных оплаты
     */
    fun clearSelectedResult()

    /**
     * Для мини-виджета показывает шторку, для виджета-кнопки перезапускает загрузку данных
     */
    fun refreshPayment()

    /**
     * Обнуление сохранённых данных
     */
    fun reset()
}
