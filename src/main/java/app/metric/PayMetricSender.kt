/*
 * Sends a metric event through the API service, keyed by the event's own appSessionId; the
 * returned Completable comes straight from that call.
 */
package app.metric

import analytics.event.PayMetricEvent
import io.reactivex.Completable
import ru.telvolin.paymetric.network.PayMetricApiService

/**
 * Class for sending metrics events.
 */
class PayMetricSender(private val apiService: PayMetricApiService) : MetricSender {

    override fun sendMetric(metricEvent: PayMetricEvent): Completable {
        return apiService.metricPushEvent(metricEvent.appSessionId, metricEvent)
    }
}
