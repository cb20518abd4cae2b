/*
 * Fills the package details screen state from the passed package and a city lookup by ids. Each
 * event launches a coroutine that copies the shared state. Expanding the list reads
 * availableCitiesList, so it only has names to show after a fetch has stored them.
 */
package app.lorrodor

import androidx.lifecycle.viewModelScope
import app.cities.CitiesApi
import app.util3.FeatureCheck
import kotlinx.coroutines.launch
import api.result.ApiResult
import ru.altavan.data_cities.api.entity.CitiesResponse
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorDetailsArgument
import ui.base.MviViewModel

class LorroDorDetailsViewModel(
    private val argument: LorroDorDetailsArgument,
    private val citiesRepository: CitiesApi
) : MviViewModel<LorroDorDetailsState, Any, LorroDorDetailsEvent>(
    initialState = LorroDorDetailsState()
) {

    private fun loadCities() {
        viewModelScope.launch {
            val currentPackage = argument.currentPackage
            // Any result other than success is treated as an empty list of cities.
            val result = citiesRepository.getCitiesByIds(currentPackage.availableCities) as? ApiResult.Success<List<CitiesResponse.City>>
            // Cities with no name become empty strings, so they still count toward the five-name
            // limit.
            val citiesNames = result?.data.orEmpty().map { it.name ?: "" }
            // For example, seven names give the first five joined plus "..." and showAllCities
            // true. Five or fewer names are joined in full and the flag is false.
            val cities = if (citiesNames.size > 5) {
                citiesNames.take(5).joinToString(", ") + "..."
            } else {
                citiesNames.joinToString(", ")
            }
            updateState {
                it.copy(
                    isJetApp = FeatureCheck.isServiceAvailable(),
                    currentPackageDetails = argument.currentPackage,
                    availableCitiesList = citiesNames,
                    descriptionCitiesText = cities,
                    showAllCities = citiesNames.size > 5
                )
            }
        }
    }

    private fun showCitiesDescription() {
        viewModelScope.launch {
            val cities = currentState.availableCitiesList ?: emptyList()
            // After a load with more than five names, showAllCities is true but the size is not
            // below 5, so this yields false.
            val showAll = currentState.showAllCities && cities.size < 5
            updateState {
                it.copy(
                    descriptionCitiesText = cities.joinToString(", "),
                    showAllCities = showAll
                )
            }
        }
    }

    override fun onEvent(event: LorroDorDetailsEvent) = when (event) {
        LorroDorDetailsEvent.OnFetchPackageDetails -> loadCities()
        LorroDorDetailsEvent.OnShowAllCitiesClicked -> showCitiesDescription()
    }
}
