/*
 * Tracks VPN connection flags for a toast. OnInitData starts collecting
 * interactor.observeVpnConnection() on the given dispatcher, and each emitted Boolean is logged as
 * a show or hide and written to isVpnConnected. OnCrossClicked logs a manual hide, cancels the
 * collecting job and clears both isVpnConnected and isToastVisible, which stops further flag
 * updates until OnInitData is sent again.
 */
package toasts.presentation

import store.launchStore
import store.setState
import ui.base.LegacyViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import vpn.toast.VpnToastTracker

class WalletPresenter(
    private val interactor: VpnToastTracker,
    private val dispatcher: CoroutineDispatcher,
) : LegacyViewModel<ToastState, Unit, ToastEvent>(
    initialState = ToastState()
) {

    private var job: Job? = null
    private fun resetState() {
        launchStore {
            interactor.logManualHideToast()
            job?.cancel()
            setState {
                state.copy(isVpnConnected = false, isToastVisible = false)
            }
        }
    }

    private fun observeFlags() {
        // The previous job is cancelled first so that repeated OnInitData events never leave two
        // collectors writing the same state.
        job?.cancel()
        job = viewModelScope.launch(dispatcher) {
            interactor.observeVpnConnection().collect(
                FlagCollector()
            )
        }
    }

    override fun handleEvent(event: ToastEvent) {
        when (event) {
            ToastEvent.OnInitData -> observeFlags()
            ToastEvent.OnCrossClicked -> resetState()
        }
    }

    private inner class FlagCollector : FlowCollector<Boolean> {
        suspend fun handleFlag(flag: Boolean) {
            toggleState(flag)
        }

        override suspend fun emit(value: Boolean) = handleFlag(value)

        private fun toggleState(flag: Boolean) {
            launchStore {
                if (flag) interactor.logShowToast() else interactor.logHideToast()
                setState {
                    state.copy(isVpnConnected = flag)
                }
            }
        }
    }
}
