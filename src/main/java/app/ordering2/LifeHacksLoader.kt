/*
 * Posts the ShowHelp side effect on the given store; the state is left unchanged.
 */
package app.ordering2

import org.orbitmvi.orbit.syntax.Syntax

internal class LifeHacksLoader {
    suspend operator fun invoke(storeScope: Syntax<PbRentSheetState, SheetEffect>) = storeScope.postSideEffect(SheetEffect.ShowHelp)
}
