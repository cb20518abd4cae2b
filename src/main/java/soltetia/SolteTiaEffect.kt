/*
 * Sealed set of one-shot outputs, kept apart from the persistent DailyLandingState.
 */
package soltetia

import ru.altavan.feature_daily_pass.impl.presentation.entity.SolteTiaView

sealed class SolteTiaEffect {
    data object GoBack : SolteTiaEffect()
    data object ShowQuabeZa : SolteTiaEffect()
    /**
     * initId may be null.
     */
    data class ShowChooseCity(val initId: String?): SolteTiaEffect()
    data object ShowCardSelect : SolteTiaEffect()
    /**
     * Needs a non-null card id, unlike DailyLandingState.defaultCard, which may be null.
     */
    data class ShowDailyProcess(val defaultCardId: String, val solteTiaView: SolteTiaView) : SolteTiaEffect()
}
