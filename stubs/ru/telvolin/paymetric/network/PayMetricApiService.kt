// Stand-in for the pay SDK's metrics client (not served by any registry): only the members this
// app calls. Nothing is sent anywhere; an implementation is supplied by whoever builds it.
package ru.telvolin.paymetric.network

import analytics.event.PayMetricEvent
import io.reactivex.Completable

interface PayMetricApiService {
    fun metricPushEvent(appSessionId: String?, event: PayMetricEvent): Completable
}
