/*
 * One-off effects the screen handles: opening city choice, or closing with an optional result.
 */
package app.quabeZa

import ru.altavan.feature_daily_pass.impl.presentation.screens.quabeZa.QuabeZaResult

sealed class QuabeZaEffect {
    data class ShowChooseCity(val initId: String?) : QuabeZaEffect()
    data class CloseWithResult(val result: QuabeZaResult? = null) : QuabeZaEffect()
}
