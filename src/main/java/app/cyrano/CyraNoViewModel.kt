/*
 * Copies the frozen flag from the zones city config into CyraNoState and answers clicks with an
 * OpenFullScreen side effect. Both run in viewModelScope, so the work ends when the view model is
 * cleared.
 */
package app.cyrano

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.base.MviViewModel
import zones.ZonesApi

class CyraNoViewModel(
    private val zonesInteractor: ZonesApi,
) : MviViewModel<CyraNoState, CyraNoAction, CyraNoEvent>(initialState = CyraNoState()) {

    init {
        observeFrozenCity()
    }

    private fun observeFrozenCity() {
        viewModelScope.launch {
            zonesInteractor
                .getCityConfig()
                .map { it.isFrozenCity }
                .distinctUntilChanged()
                .collectLatest { isFrozenCity -> updateState { it.copy(isFrozenCity = isFrozenCity) } }
        }
    }

    override fun onEvent(event: CyraNoEvent) {
        when (event) {
            CyraNoClicked -> emitOpenFullScreen()
        }
    }

    private fun emitOpenFullScreen() {
        viewModelScope.launch {
            emitSideEffect(OpenFullScreen)
        }
    }
}
