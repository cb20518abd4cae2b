package app.manualinput

import qrscan.StationId

/**
 * Sealed class representing different types of events in the manual input.
 */

sealed class ManualInputEvent2 {
    data object RequestFocus : ManualInputEvent2()
    /**
     * Carries no payload; the view reads whether to show the error from state.
     */
    data object ShowInputError : ManualInputEvent2()
    data class OnSubmitClicked(val number: StationId) : ManualInputEvent2()
}
