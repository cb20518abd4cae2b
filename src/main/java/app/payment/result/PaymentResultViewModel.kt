/*
 * Defines what the result screen reads and calls: four LiveData streams it observes for actions,
 * state, final result and errors, plus its event handlers.
 */
package app.payment.result

import androidx.lifecycle.LiveData
import app.bank.AppState
import app.bank.BankSelection
import app.screen2.ObvoVikResult
import pay.empty.PayError

internal interface PaymentResultViewModel {

    val actions: LiveData<BankSelection>

    val state: LiveData<AppState>

    val resultMessage: LiveData<ObvoVikResult>

    val errors: LiveData<PayError>

    fun onReturnClick()

    fun onRepeatClick()

    fun onCloseRequested()

    fun onRetryRequested()
    fun setAppPackage(redirectUrl: String)
}
