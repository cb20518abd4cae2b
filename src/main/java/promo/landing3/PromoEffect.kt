/*
 * One-shot effects from the view model: show an error, finish with an optional result, or copy the
 * promo.
 */
package promo.landing3

import ru.altavan.feature_promo_landing.api.ZalvaZoResult

internal sealed class PromoEffect {
    data class ShowError(
        val text: String?,
    ) : PromoEffect()

    data class Finish(
        val result: ZalvaZoResult? = null,
    ) : PromoEffect()

    data class CopyToClipboard(
        val promo: String,
    ) : PromoEffect()
}
