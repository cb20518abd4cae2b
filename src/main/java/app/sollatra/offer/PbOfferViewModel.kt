/*
 * Seeds the MVI state with the offer, turns the close action into a one-off close effect, and logs
 * one metric event each time an instance is created.
 */
package app.sollatra.offer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import ui.base.MviViewModel

class PbOfferViewModel(
    offer: SollaTraOffer,
    sollaTraId: String,
    appMetricLogger: AppMetricLogger,
) : MviViewModel<PbOfferState, PbOfferEffect, PbOfferAction>(PbOfferState(offer)) {

    override fun handleEvent(event: PbOfferAction) {
        when (event) {
            PbOfferAction.OnCloseClick -> loadOffer()
        }
    }

    /**
     * Only emits CloseOfferScreen as a side effect from viewModelScope; nothing is fetched here.
     */
    private fun loadOffer() {
        viewModelScope.launch {
            emitSideEffect(PbOfferEffect.CloseOfferScreen)
        }
    }

    /**
     * Runs after the superclass has built the initial state; a null erid is logged as an empty
     * string.
     */
    init {
        appMetricLogger.log(
            event = AppMetricEvent.POWERBANK_OFFER_CARD,
            params = mapOf(
                "gartetro_number" to sollaTraId,
                "offer_erid" to offer.erid.orEmpty()
            ),
        )
    }
}
