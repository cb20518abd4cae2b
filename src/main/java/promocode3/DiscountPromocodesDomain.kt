/*
 * Pairs an availability flag with a list of BelvaNoView entries.
 */
package promocode3

import ru.altavan.base_promocodes.api.BelvaNoView

public data class DiscountPromocodesDomain(
    val isAvailable: Boolean,
    val entries: List<BelvaNoView>
)
