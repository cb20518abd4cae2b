/*
 * Side effects that PbRentLabelImpl dispatches: ShowPbRentSheet opens through the fragment's child
 * manager, and ShowPbRentResult through the activity's.
 */
package app.rental

import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult

sealed class PbRentEffect {

    data class ShowPbRentResult(
        val pbRentOrderResult: PbRentOrderResult
    ) : PbRentEffect()

    data object ShowPbRentSheet : PbRentEffect()
}
