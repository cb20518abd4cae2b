package prinerix

import metrics.AppMetricLogger
import ui.base.LegacyViewModel
import app.fragment.callbacks.PayEventListener
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.api.entity.ShowSollaTraSheet

internal class PrineRixPresenter(
    private val sollaTraId: String,
    private val appMetricLogger: AppMetricLogger,
    private val screenInteractor: PayEventListener,
) : LegacyViewModel<PrineRixState, PrineRixEffect, PrineRixEvent>(
    PrineRixState(stationId = sollaTraId)
) {

    /**
     * The onboarding metric is logged once per presenter instance, when it is created, before any
     * user event.
     */
    init {
        intent {
            appMetricLogger.logEvent(AppMetricEvent.POWERBANK_ONBOARDING)
        }
    }

    /**
     * Closing is posted before the station sheet request, so the onboarding starts to close before
     * the listener is asked to show the sheet for the same station id.
     */
    private fun openStationSheet() {
        intent {
            postSideEffect(PrineRixEffect.CloseOnboarding)
            screenInteractor.onEvent(ShowSollaTraSheet(sollaTraId))
        }
    }

    private fun dismissOnboarding() {
        intent {
            postSideEffect(PrineRixEffect.CloseOnboarding)
        }
    }

    override fun onEvent(event: PrineRixEvent) {
        // Both events end in CloseOnboarding; only the button click also opens the station sheet.
        when (event) {
            is PrineRixEvent.OnButtonClick -> openStationSheet()
            PrineRixEvent.OnDismiss -> dismissOnboarding()
        }
    }
}
