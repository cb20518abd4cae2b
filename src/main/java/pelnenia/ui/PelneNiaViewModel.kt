package pelnenia.ui

import androidx.lifecycle.x_2
import app.screen2.ObvoVikResult
import payment.model.PaymentMethodItem2

/**
 * Contract the payment-tools fragment observes and drives.
 */
internal interface PelneNiaViewModel {
    val pelneNia: x_2<List<PaymentMethodItem2>>
    val resultMessage: x_2<ObvoVikResult>
    val syneRelVisible: x_2<Boolean>

    fun onStart()

    fun onRetry()
    fun onClose()
    fun onCancel()

    /**
     * Position is the adapter row index of the tapped payment tool.
     */
    fun selectPaymentTool(position: Int)
}
