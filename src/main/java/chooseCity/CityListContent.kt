/*
 * Renders the selectable city list as a lazy column. It reads the cities and the chosen city from
 * a shared Compose State, marks the chosen row, and turns each tap into an OnCityChecked action
 * carrying that row's id. Reading state.value during composition makes the list recompose when the
 * presenter's state changes.
 */
package chooseCity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources.IdResources
import brasalor.ChooseCityAction
import brasalor.ChooseCityState
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView

internal class CityListContent(
    private val state: State<ChooseCityState>,
    private val onAction: (ChooseCityAction) -> Unit
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        renderCityList(paddingValues)
    }

    @Composable
    private fun renderCityList(paddingValues: PaddingValues) {
        // Background comes before padding in the modifier chain, so the colour fills the insets
        // that paddingValues reserves.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .background(colorResource(IdResources.background))
                .padding(paddingValues)
        ) {
            // A null city list becomes empty, so the column renders no rows instead of failing.
            val cities: List<CityView> = state.value.cities ?: emptyList()

            // Each row compares its id with chosenCity?.id. When no city is chosen that side is
            // null, so rows with non-null ids all stay unchecked.
            items(cities) { model ->
                // A city is marked when it is the one currently chosen
                val isSelectedCity =
                    (model.id == state.value.chosenCity?.id)
                ItemLabelWithCheck(
                    item = model,
                    isChecked = isSelectedCity,
                    onSelected = { cityId: String ->
                        onAction.invoke(ChooseCityAction.OnCityChecked(cityId = cityId))
                    }
                )
            }
        }
    }
}
