package app.metric

import analytics.event.PayMetricEvent
import io.reactivex.Completable

/**
 * Interface for sending metrics events.
 */
interface MetricSender {
    /**
     * The send outcome is reported only through the returned Completable.
     */
    fun sendMetric(metricEvent: PayMetricEvent): Completable
}
