package app.ordering2

import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class RentTabLoader {
    /**
     * The when is an expression, so a new ViewState will not compile until handled here.
     */
    suspend operator fun invoke(storeScope: Syntax<RentSheetState, CardSelectAction>) = when (storeScope.state.viewState) {
        RentSheetState.ViewState.Rent -> storeScope.postSideEffect(CardSelectAction.DismissSheet)
        RentSheetState.ViewState.LifeHacks -> storeScope.reduce { withRentStatus() }
    }

    private fun IntentContext<RentSheetState>.withRentStatus() = state.copy(viewState = RentSheetState.ViewState.Rent)
}
