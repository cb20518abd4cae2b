/*
 * Records the transport-card charge long-tap event through the view model's metric logger, passing
 * no parameters.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_app_metric.api.entity.AppMetricEvent

internal class LongTapEventLambda(
    private val viewModel: TransportSheetViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.appMetricLogger.log(AppMetricEvent.TRANSPORT_CARD_CHARGE_LONGTAP)
    }
}
