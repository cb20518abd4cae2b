package payment.refill

import app.util.SingleLiveEvent
import pay.empty.PayError
import ui.progress2.LoadingState

/**
 * The simple-init screen's view model as SimpleInitFragment drives it: onStart loads the session
 * the init options name and moves on to the next screen; the events tell the screen what to show.
 */
internal interface IRefillViewModel {
    fun onStart()
    fun onStop()
    fun getErrorLiveData(): SingleLiveEvent<PayError>
    fun getResultLiveData(): SingleLiveEvent<PayError>
    fun getProgressLiveData(): SingleLiveEvent<LoadingState>
    fun getCounterLiveData(): SingleLiveEvent<Int>
    fun getLoadingLiveData(): SingleLiveEvent<Boolean>
}
