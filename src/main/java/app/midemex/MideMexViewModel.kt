/*
 * Turns each gift package click into a one-off side effect that opens the MideMex bottom sheet,
 * holding no data beyond the property-free PrilaBexState passed to the MviViewModel base.
 */
package app.midemex

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class MideMexViewModel : MviViewModel<PrilaBexState, MideMexAction, MideMexEvent>(
    PrilaBexState,
) {

    override fun onEvent(event: MideMexEvent) {
        when (event) {
            is MideMexEvent.OnGiftPackageClicked -> openBottomSheet()
        }
    }

    private fun openBottomSheet() {
        // Launched in viewModelScope, so the emission is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            emitSideEffect(MideMexAction.OpenMideMexBottomSheet)
        }
    }

}
