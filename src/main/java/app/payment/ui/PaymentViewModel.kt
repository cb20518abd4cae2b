package app.payment.ui

import androidx.lifecycle.x_2
import app.checkout.options.PelneNiaState
import app.offer.OfferData
import app.payment.ui2.PaymentItem
import app.payment.ui2.PaymentToolState
import app.payment.ui2.TextLinksState
import app.screen2.ObvoVikResult
import pay.empty.PayError
import java.math.BigDecimal

/**
 * [ViewModel] экрана платежа.
 */
interface PaymentViewModel {

    /** Трек с ограничениями по платежу. */
    val paymentInfo: x_2<PaymentItem.RangeItem>

    val title: x_2<String>

    /** Трек по загрузке списка платежных инструментов. */
    val loading: x_2<Boolean>

    /**
     * Признак активной кнопки Продолжить.
     */
    val nextEnabled: x_2<Boolean>

    /** Трек для отображения карты или СБП (один из платежных инструментов). */
    val cardInfo: x_2<PaymentToolState>

    val amountValid: x_2<Boolean>

    val selectedCard: x_2<PayError>

    /** Сумма платежа. */
    val amountText: x_2<String>

    /** Подтвержденная сумма платежа. */
    val confirmedAmount: x_2<BigDecimal>

    /** Трек для сообщения о результате. */
    val resultMessage: x_2<ObvoVikResult>

    /** Текущий шаг экрана. */
    val stepIndex: x_2<Int>

    val paymentState: x_2<TextLinksState>

    /**
     * Трек для текста с информацией по ограничениям.
     */
    val limitsMessage: x_2<PelneNiaState>

    /** Трек для отображения ошибки платежного инструмента. */
    val errorMessage: x_2<String>

    fun onStart()

    fun onAmountChanged(amount: BigDecimal)

    fun onAmountInput(amount: String)

    fun onOfferChosen(offerData: OfferData)

    fun onOfferApplied(offerData: OfferData)

    /**
     * Returns true when the back press is handled here, false to leave it to the caller.
     */
    fun onBackPressed(): Boolean

    /**
     * isMaxLimit means the upper limit was reached; isExceeded false means the amount is back
     * within limits.
     */
    fun onLimitsChanged(
        isMaxLimit: Boolean,
        isExceeded: Boolean
    )

    fun confirmPayment()

    fun trackAmountEntered()

    fun trackOfferShown(offerData: OfferData)

    fun clearErrors()

    fun showResultMessage()
}
