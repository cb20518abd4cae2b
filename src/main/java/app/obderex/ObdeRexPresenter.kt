/*
 * Turns screen actions into effects: onEvent routes each action to a private helper that sends
 * effects inside launchInStore. A shown metric is logged once at construction, and a close metric
 * on each close tap.
 */
package app.obderex

import store.launchInStore
import store.sendEffect
import api.result.ApiResult
import bitmap.BitmapSaver
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ui.base.LegacyViewModel

internal class ObdeRexPresenter(
    url: String,
    private val fileRepository: BitmapSaver,
    private val appMetricLogger: AppMetricLogger
) : LegacyViewModel<
    GardeZaState,
    ObdeRexEffect,
    GardeZaAction>(GardeZaState(url)) {
    init {
        appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_SEASON_RESULTS)
    }

    private fun closeScreen() = launchInStore {
        appMetricLogger.logEvent(AppMetricEvent.TAP_BUTTON_SEASON_RESULTS_CLOSE)
        sendEffect(ObdeRexEffect.Finish)
    }

    /**
     * The toast is sent before Finish, so the view receives them in that order.
     */
    private fun showErrorAndClose() = launchInStore {
        sendEffect(ObdeRexEffect.ShowErrorToast)
        sendEffect(ObdeRexEffect.Finish)
    }

    private fun openUrl(url: String) = launchInStore {
        sendEffect(ObdeRexEffect.OpenUrl(url))
    }

    private fun shareImage(image: String) = launchInStore {
        // The base64 image is saved to a file first. Success shares that file; an error sends only
        // the toast and, unlike a loading error, leaves the screen open.
        when (val fileResult = fileRepository.saveBase64Image(image)) {
            is ApiResult.ApiResultSuccess -> ObdeRexEffect.ShareImage(fileResult.data)
            is ApiResult.ApiResultError -> ObdeRexEffect.ShowErrorToast
        }.run { sendEffect(this) }
    }

    override fun onEvent(event: GardeZaAction) { when (event) {
        is GardeZaAction.OnLoadingError -> showErrorAndClose()
        GardeZaAction.OnCloseClicked -> closeScreen()
        is GardeZaAction.OnShareClicked -> shareImage(event.image)
        is GardeZaAction.OpenUrl -> openUrl(event.url)
    } }
}
