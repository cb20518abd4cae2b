/*
 * Holds the choose-city screen state. The defaults describe an idle screen with no cities and no
 * choice, and cities is nullable, so null differs from the empty default.
 */
package brasalor

import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView

internal data class ChooseCityState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val cities: List<CityView>? = emptyList(),
    val chosenCity: CityView? = null
)
