/*
 * Posts the DismissSheet side effect on the given store, leaving the state unchanged.
 */
package app.ordering2

import org.orbitmvi.orbit.syntax.Syntax

internal class RentLoader {
    suspend operator fun invoke(storeScope: Syntax<PbRentSheetState, SheetEffect>) = storeScope.postSideEffect(SheetEffect.DismissSheet)
}
