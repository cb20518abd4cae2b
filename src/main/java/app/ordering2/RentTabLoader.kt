/*
 * Reacts to the rent tab according to the sheet's current view.
 */
package app.ordering2

import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class RentTabLoader {
    /**
     * On Rent it dismisses the sheet; on LifeHacks it only switches viewState to Rent, so a second
     * call then dismisses.
     */
    suspend operator fun invoke(storeScope: Syntax<PbRentSheetState, SheetEffect>) = when (storeScope.state.viewState) {
        PbRentSheetState.ViewState.Rent -> storeScope.postSideEffect(SheetEffect.DismissSheet)
        PbRentSheetState.ViewState.LifeHacks -> storeScope.reduce { withRentStatus() }
    }

    private fun IntentContext<PbRentSheetState>.withRentStatus() = state.copy(viewState = PbRentSheetState.ViewState.Rent)
}
