/*
 * Observable error, result and loading streams, plus the start, cancel and close actions that the
 * top-up screen calls.
 */
package topup.ui

import androidx.lifecycle.LiveData
import app.screen2.ObvoVikResult
import pay.empty.PayError

interface TopUpViewModel {

    val errorEvent: LiveData<PayError>

    val resultEvent: LiveData<ObvoVikResult>

    val loadingState: LiveData<Boolean>

    fun onStart()

    fun cancelPayment()

    fun closeFlow()
}
