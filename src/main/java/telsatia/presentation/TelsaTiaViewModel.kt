/*
 * Turns the promo sheet's three events into preference writes, config changes and side effects.
 * Closing and confirming both mark the intro as shown and post CloseSheet. Showing the nearest
 * station first goes through the GPS permission controller. Once that controller calls back, the
 * view model logs a metric, marks the intro shown and enables the power-station layer in the city
 * config. It then closes the sheet and hands the station from the constructor to screenInteractor.
 */
package telsatia.presentation

import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.gps.GpsPermissionController
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.api.entity.ShowNearestSollaTraSheet
import ru.altavan.feature_main_screen.pb_promo.api.entity.SollaTraArgument
import ui.base.LegacyViewModel
import zones.ZonesApi

public class TelsaTiaViewModel(
    private val nearestSollaTra: SollaTraArgument,
    private val appMetricLogger: AppMetricLogger,
    private val dataStoreRepository: AppPreferences,
    private val screenInteractor: PayEventListener,
    private val gpsPermissionInteractor: GpsPermissionController,
    private val zonesInteractor: ZonesApi
) : LegacyViewModel<TelsaTiaState, TelsaTiaSideEffect, TelsaTiaEvent>(
    initialState = TelsaTiaState()
) {

    /**
     * Because this when is used as an expression, it must be exhaustive, so any new TelsaTiaEvent
     * needs a branch here.
     */
    override fun handleEvent(
        event: TelsaTiaEvent
    ): Unit = when (event) {
        TelsaTiaEvent.OnCloseClick -> dismissPromo()
        TelsaTiaEvent.OnShowNearestClick -> openNearestStation()
        TelsaTiaEvent.OnGotItClick -> confirmGotIt()
    }

    private fun dismissPromo() {
        intent {
            dataStoreRepository.setIntroShown(true)
            postSideEffect(TelsaTiaSideEffect.CloseSheet)
        }
    }

    /**
     * This has the same effect as dismissPromo.
     */
    private fun confirmGotIt() {
        intent {
            dataStoreRepository.setIntroShown(true)
            postSideEffect(TelsaTiaSideEffect.CloseSheet)
        }
    }

    private fun openNearestStation() {
        // The work is handed to the permission controller as a callback, so this click does
        // nothing further unless that controller invokes it.
        gpsPermissionInteractor.setOnGranted { launchNearestStation() }
    }

    private fun launchNearestStation() {
        intent {
            appMetricLogger.logEvent(AppMetricEvent.POWERBANK_PROMO_NEAREST)
            dataStoreRepository.setIntroShown(true)
            zonesInteractor.apply {
                // This reads the current city config and copies it with only powerStationLayerOn
                // changed, so every other field is saved back unchanged.
                val updated = getCityConfig().value.copy(powerStationLayerOn = true)
                saveCityConfig(updated)
            }
            // The sheet-close side effect is posted before the nearest-station event is sent to
            // screenInteractor.
            postSideEffect(TelsaTiaSideEffect.CloseSheet)
            screenInteractor.onEvent(
                ShowNearestSollaTraSheet(
                    sollaTraId = nearestSollaTra.id,
                    lat = nearestSollaTra.lat,
                    lng = nearestSollaTra.lng
                )
            )
        }
    }
}
