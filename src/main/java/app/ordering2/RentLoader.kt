package app.ordering2

import Dg.b_2
import Dg.f

internal class RentLoader {
    /**
     * Passes DismissSheet whatever the current view state, unlike RentTabLoader.
     */
    suspend operator fun invoke(storeScope: b_2<RentSheetState, CardSelectAction>) = storeScope.f(CardSelectAction.DismissSheet)
}
