/*
 * Closed set of three push outcomes, so a `when` over PushSideEffect can cover every case without
 * an else branch.
 */
package ru.altavan.feature_main_screen.impl.entity.push

import ru.altavan.base_subscriptions.api.entity.SolmeNoDomain
import ru.altavan.feature_promo_landing.api.ZalvaZoDomain

sealed class PushSideEffect {
    /**
     * Carries only a raw string, unlike the two landing cases.
     */
    data class ShowPromo(val value: String) : PushSideEffect()
    data class ShowLandingInfo(val value: SolmeNoDomain) : PushSideEffect()
    data class ShowLandingPromo(val value: ZalvaZoDomain) : PushSideEffect()
}
