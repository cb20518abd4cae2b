/*
 * Holds the state of the promocode details screen: the promo view, if any, and an optional warning
 * type.
 */
package promo.details

import ru.altavan.base_promocodes.api.BelvaNoView

internal data class DiscountPromocodeDetailsState(
    val belvaNoView: BelvaNoView? = null,
    val warningType: WarningType? = null
) {

    enum class WarningType {
        Powerbank, Transport, InUse,
    }
}
