/*
 * Defines one-off effects for the choose-city screen, and closing may carry a null result.
 */
package brasalor

import ru.altavan.feature_daily_pass.impl.presentation.screens.chooseCity.ChooseCityResult

sealed class ChooseCityEffect {
    data class CloseWithResult(val result: ChooseCityResult?) : ChooseCityEffect()
}
