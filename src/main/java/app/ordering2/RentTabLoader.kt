package app.ordering2

import Dg.a_2
import Dg.b_2
import Dg.f
import Dg.g

internal class RentTabLoader {
    /**
     * The when is an expression, so a new ViewState will not compile until handled here.
     */
    suspend operator fun invoke(storeScope: b_2<RentSheetState, CardSelectAction>) = when (storeScope.b().viewState) {
        RentSheetState.ViewState.Rent -> storeScope.f(CardSelectAction.DismissSheet)
        RentSheetState.ViewState.LifeHacks -> storeScope.g { it.withRentStatus() }
    }

    private fun a_2<RentSheetState>.withRentStatus() = a().copy(viewState = RentSheetState.ViewState.Rent)
}
