/*
 * Keeps the timetable sheet's state, built once from the SollaTraTimetable argument, and turns
 * each sheet event into a Finish effect.
 */
package app.timetable

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable
import ui.base.MviViewModel

class PbTimetableViewModel(argument: SollaTraTimetable) :
    MviViewModel<PbTimetableState, PbTimetableEffect, SheetEvent>(
        PbTimetableState(argument.timetable)
    ) {

    /**
     * The close button and the sheet dismiss both lead to the same Finish. Because this when is an
     * expression, it must cover every SheetEvent case.
     */
    override fun onEvent(event: SheetEvent) = when (event) {
        SheetEvent.OnCloseButtonClick -> emitFinish()
        SheetEvent.OnDismissSheet -> emitFinish()
    }

    private fun emitFinish() {
        // This runs in viewModelScope, so the emission is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { emitSideEffect(PbTimetableEffect.Finish) }
    }
}
