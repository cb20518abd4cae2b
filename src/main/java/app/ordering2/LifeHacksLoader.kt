package app.ordering2

import Dg.b_2
import Dg.f

internal class LifeHacksLoader {
    /**
     * Always passes ShowHelp; it reads and changes no state itself.
     */
    suspend operator fun invoke(storeScope: b_2<RentSheetState, CardSelectAction>) = storeScope.f(CardSelectAction.ShowHelp)
}
