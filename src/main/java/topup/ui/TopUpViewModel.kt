package topup.ui

import androidx.lifecycle.x_2
import app.screen2.ObvoVikResult
import pay.empty.PayError

interface TopUpViewModel {

    /**
     * One-shot events and state consumed by TopUpFragment.
     */
    val errorEvent: x_2<PayError>

    val resultEvent: x_2<ObvoVikResult>

    val loadingState: x_2<Boolean>

    fun onStart()

    fun cancelPayment()

    fun closeFlow()
}
