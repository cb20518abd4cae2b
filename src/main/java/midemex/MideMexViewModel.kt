package midemex

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

/**
 * The ViewModel responsible for handling UI interactions during the Gift Packet flow.
 * Emits [PacketSideEffect] to notify the UI of transient events such as sheet dismissal.
 */
class MideMexViewModel :
    MviViewModel<MideMexState, PacketSideEffect, PacketEvent>(MideMexState) {

    /** Entry point for processing user interaction events. */
    override fun handleEvent(event: PacketEvent) {
        // Exhaustive over the sealed event type, so a new event fails compilation until handled
        // here.
        when (event) {
            PacketEvent.OnCloseClicked -> emitCloseSheet()
        }
    }

    /** Emits the [PacketSideEffect.OnCloseSheetClicked] side effect asynchronously. */
    private fun emitCloseSheet() {
        // Emitting runs in a coroutine because emitSideEffect is called from a launched block; it
        // stops when the view model is cleared.
        viewModelScope.launch { emitSideEffect(PacketSideEffect.OnCloseSheetClicked) }
    }
}
