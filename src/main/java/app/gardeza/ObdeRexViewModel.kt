/*
 * Turns a click into a sheet-opening effect. onEvent routes OnGardeZaClicked to openObdeRex, which
 * logs a metric, then reads a config and the stored push token in a store coroutine before
 * emitting OpenGardeZaBottomSheet. The state stays the initial GardeZaLabelState.
 */
package app.gardeza

import ui.base.LegacyViewModel
import app.config.UserSessionStorage
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import store.emitEffect
import store.launchInStore

class ObdeRexViewModel(
    private val appMetricLogger: AppMetricLogger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val encryptedSettingsRepository: UserSessionStorage,
) : LegacyViewModel<GardeZaLabelState, ObdeRexEffect, ObdeRexEvent>(
    GardeZaLabelState,
) {


    private fun openObdeRex() {
        launchInStore {
            appMetricLogger.logEvent(AppMetricEvent.TAP_BUTTON_SEASON_RESULTS)
            // With no config nothing is emitted, but the tap metric has already been logged.
            val gardeZaConfig = flagrConfigRepository.getObdeRexConfig() ?: return@launchInStore
            val url = gardeZaConfig.url
            val pushToken = encryptedSettingsRepository.getPushToken()
            // The token is appended straight onto the config URL, with no separator added.
            emitEffect(
                ObdeRexEffect.OpenGardeZaBottomSheet(
                    url + pushToken,
                    gardeZaConfig.isFullScreen,
                )
            )
        }
    }

    override fun onEvent(event: ObdeRexEvent) {
        when (event) {
            ObdeRexEvent.OnGardeZaClicked -> openObdeRex()
        }
    }
}
