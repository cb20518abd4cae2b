/*
 * Detects the user's city from device coordinates when created, keeps it in state, and answers
 * clicks with effects. Construction starts a location request. If coordinates arrive, a city
 * lookup runs, and on success its preview is stored through setSelectedCity. A click on the city
 * field sends the current city id to the chooser. The other click closes the screen with a result
 * built from that preview.
 */
package app.quabeZa

import api.result.ApiResult
import app.cities2.CitiesSearchService
import app.cities2.coordinatesResponseToPreview
import app.cities2.previewToView
import app.geo2.LocationProvider
import ru.altavan.feature_daily_pass.impl.presentation.entity.CityPreview
import ru.altavan.feature_daily_pass.impl.presentation.screens.quabeZa.QuabeZaResult
import ui.base.LegacyViewModel
import store.StoreScope
import store.reduceState
import store.runStore
import store.sendEffect

class QuabeZaViewModel(
    private val geolocationManager: LocationProvider,
    private val citiesInteractor: CitiesSearchService
) : LegacyViewModel<QuabeZaState, QuabeZaEffect, QuabeZaEvent>(QuabeZaState()) {

    init {
        requestCurrentLocation()
    }

    override fun onEvent(event: QuabeZaEvent) {
        when (event) {
            QuabeZaEvent.OnCityFieldClicked -> showChooseCity()
            QuabeZaEvent.OnQuabeZaClicked -> closeWithResult()
        }
    }

    private fun detectCityByCoordinates(latitude: Double, longitude: Double) = runStore {
        val result = citiesInteractor.getCityByCoordinates(latitude, longitude)
        // On error the state is left unchanged, so cityPreview may stay null.
        when (result) {
            is ApiResult.ApiResultSuccess -> {

                setSelectedCity(
                    result.data.coordinatesResponseToPreview()
                )
            }
            is ApiResult.ApiResultError -> {}
        }
    }

    private fun requestCurrentLocation() = runStore {
        val coordinates = geolocationManager.getCoordinates()
        // Without coordinates no lookup runs and the city stays unset.
        if (coordinates != null)
            detectCityByCoordinates(coordinates.latitude, coordinates.longitude)
    }

    private fun showChooseCity() = runStore {
        sendEffect(QuabeZaEffect.ShowChooseCity(state.cityPreview?.id))
    }

    private fun closeWithResult() = runStore {
        // With no city yet, the result is null rather than a result holding an empty city.
        sendEffect(QuabeZaEffect.CloseWithResult(state.cityPreview?.let { QuabeZaResult(it.previewToView()) }))
    }

    private suspend fun StoreScope<QuabeZaState, QuabeZaEffect>.setSelectedCity(cityPreview: CityPreview) = reduceState {
        state.copy(cityPreview = cityPreview)
    }
}
