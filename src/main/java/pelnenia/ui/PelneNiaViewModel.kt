/*
 * Sheet view-model contract: an observable tool list, error result and success signal, plus start,
 * retry, close, cancel and row-selection actions.
 */
package pelnenia.ui

import androidx.lifecycle.LiveData
import app.screen2.ObvoVikResult
import payment.model.PaymentMethodTool

internal interface PelneNiaViewModel {
    val pelneNia: LiveData<List<PaymentMethodTool>?>
    val resultMessage: LiveData<ObvoVikResult?>
    val syneRelVisible: LiveData<Boolean>

    fun onStart()

    fun onRetry()
    fun onClose()
    fun onCancel()

    fun selectPaymentTool(position: Int)
}
