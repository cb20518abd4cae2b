/*
 * Drives a city-picker screen by turning user actions into searches, selection changes or a close
 * effect with the result. It first fetches all cities and, only on success, runs an unfiltered
 * search whose result fills the city list. Each search takes an id from a shared counter so that
 * an older, slower search cannot overwrite state written by a newer one. Selecting, submitting and
 * clearing each run in their own launchStore block and read the current state.
 */
package brasalor

import api.result.ApiResult
import ru.altavan.data_cities.api.entity.CitiesResponse.City
import app.cities2.CitiesSearchService
import app.cities2.citiesToViews
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityView
import ru.altavan.feature_daily_pass.impl.presentation.screens.chooseCity.ChooseCityResult
import ui.base.LegacyViewModel
import store.StateScope
import store.StoreScope
import store.launchStore
import store.selfState
import store.sendEffect
import java.util.concurrent.atomic.AtomicInteger

internal class CityPickerPresenter(
    private val citiesInteractor: CitiesSearchService,
    initCityId: String?
) : LegacyViewModel<ChooseCityState, ChooseCityEffect, ChooseCityAction>(
    initialState = ChooseCityState()
) {

    /**
     * Holds the id of the newest search. A search applies its response only if its id still
     * matches this value.
     */
    private val latestSearchId = AtomicInteger(0)

    init {
        loadInitialCity(initCityId)
    }

    private fun loadInitialCity(initCityId: String?) {
        launchStore {
            val cities = citiesInteractor.getAllCities()
            if (cities is ApiResult.ApiResultSuccess) {
                // This is the only call that passes initCityId, so the preselection happens once
                // and only after the cities are loaded.
                searchCities(this, query = null, initCityId = initCityId)
            } else {
                reduce { selfState.copy(isError = true) }
            }
        }
    }

    private suspend fun searchCities(
        scope: StoreScope<ChooseCityState, ChooseCityEffect>,
        query: String?,
        initCityId: String? = null
    ) {
        val searchId = latestSearchId.incrementAndGet()
        scope.reduce { reduceLoading() }
        val searchCitiesResult = citiesInteractor.searchCities(query)
        // Example: query "a" gets id 1 and query "ab" gets id 2. When the response for "a"
        // arrives, 1 != 2, so it returns without touching state, not even isLoading.
        if (searchId != latestSearchId.get()) return
        if (searchCitiesResult is ApiResult.ApiResultSuccess) {
            scope.reduce { reduceCitiesLoaded(searchCitiesResult) }
            // selectCity looks up the id among the cities just stored.
            if (initCityId != null) selectCity(initCityId)
        } else {
            scope.reduce { reduceSearchFailed() }
        }
        // This runs after both success and failure, so loading ends either way.
        scope.reduce { reduceIdle() }
    }

    private fun StateScope<ChooseCityState>.reduceLoading(): ChooseCityState = selfState.copy(isLoading = true)

    private fun StateScope<ChooseCityState>.reduceCitiesLoaded(
        safeResult: ApiResult.ApiResultSuccess<List<City>>
    ): ChooseCityState {
        return selfState.copy(
            isError = false,
            cities = safeResult.data.citiesToViews()
        )
    }

    private fun StateScope<ChooseCityState>.reduceSearchFailed(): ChooseCityState = selfState.copy(isError = true)

    private fun StateScope<ChooseCityState>.reduceIdle(): ChooseCityState = selfState.copy(isLoading = false)

    private fun selectCity(cityId: String?) {
        launchStore {
            // Blocked cities never match. An unknown or blocked id leaves chosenCity unchanged,
            // while a null id clears it.
            val city = selfState.cities?.find { it.id == cityId && it.isBlocked.not() }

            if (cityId == null) {
                reduce { selfState.copy(chosenCity = null) }
            } else if (city != null) {
                reduce {
                    selfState.copy(
                        chosenCity = CityView(
                            id = city.id,
                            text = city.text,
                            isChecked = true,
                            isBlocked = city.isBlocked
                        )
                    )
                }
            }
        }
    }

    private fun submitChosenCity() {
        launchStore {
            val chosenCity = selfState.chosenCity

            // With no chosen city, the effect carries a null result, which is the same as what the
            // cross button sends.
            sendEffect(
                ChooseCityEffect.CloseWithResult(
                    result = if (chosenCity != null) ChooseCityResult(chosenCity) else null
                )
            )
        }
    }

    private fun clearChosenCity() {
        launchStore {
            sendEffect(ChooseCityEffect.CloseWithResult(null))
        }
    }

    private fun onQueryChanged(query: String) {
        // Each query change starts its own search, and only the most recent search writes its
        // result into state.
        launchStore { searchCities(this, query) }
    }

    override fun onEvent(event: ChooseCityAction) {
        when (event) {
            is ChooseCityAction.OnCityChecked -> selectCity(event.cityId)
            is ChooseCityAction.OnSearchChanged -> onQueryChanged(event.text)
            ChooseCityAction.OnConfirmClicked -> submitChosenCity()
            ChooseCityAction.OnCrossClicked -> clearChosenCity()
        }
    }

}
