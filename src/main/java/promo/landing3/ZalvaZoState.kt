/*
 * Screen state: a loading flag plus the promo data passed in.
 */
package promo.landing3

import ru.altavan.feature_promo_landing.api.ZalvaZoDomain

internal data class ZalvaZoState(
    val isLoading: Boolean = false,
    val zalvaZoDomain: ZalvaZoDomain,
)
