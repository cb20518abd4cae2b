/*
 * Sealed action type; its only case carries the nearest SollaTraArgument to show.
 */
package app.map.mvi

import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument

sealed class TelsaTiaAction {

    data class ShowTelsaTia(
        val nearestSollaTra: SollaTraArgument
    ) : TelsaTiaAction()
}
