package app.payment.ui

import androidx.lifecycle.LiveData
import app.checkout.options.PelneNiaState
import app.offer.OfferData
import app.payment.ui2.PaymentItem
import app.payment.ui2.PaymentToolState
import app.payment.ui2.PayTextLinksState
import app.screen2.ObvoVikResult
import pay.empty.PayError
import java.math.BigDecimal

/**
 * [ViewModel] экрана платежа.
 */
interface PaymentViewModel {

    /** Трек с ограничениями по платежу. */
    val paymentInfo: LiveData<PaymentItem.RangeItem>

    val title: LiveData<String>

    /** Трек по загрузке списка платежных инструментов. */
    val loading: LiveData<Boolean>

    /**
     * Признак активной кнопки Продолжить.
     */
    val nextEnabled: LiveData<Boolean>

    /** Трек для отображения карты или СБП (один из платежных инструментов). */
    val cardInfo: LiveData<PaymentToolState>

    val amountValid: LiveData<Boolean>

    val selectedCard: LiveData<PayError>

    /** Сумма платежа. */
    val amountText: LiveData<String>

    /** Подтвержденная сумма платежа. */
    val confirmedAmount: LiveData<BigDecimal>

    /** Трек для сообщения о результате. */
    val resultMessage: LiveData<ObvoVikResult>

    /** Текущий шаг экрана. */
    val stepIndex: LiveData<Int>

    val paymentState: LiveData<PayTextLinksState>

    /**
     * Трек для текста с информацией по ограничениям.
     */
    val limitsMessage: LiveData<PelneNiaState>

    /** Трек для отображения ошибки платежного инструмента. */
    val errorMessage: LiveData<String>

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
