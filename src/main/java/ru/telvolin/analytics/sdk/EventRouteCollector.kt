/*
 * Converts each public Event2 into an internal event and emits it on a separate coroutine. The
 * three PublicSystemEventWrapper cases (deep link, cross auth and short link) are rebuilt as
 * SdkEvent values and converted by the tracker's systemEventFactory. Every other event goes
 * through preCacheShrinker.mapEvent. Conversion runs in the collecting coroutine, but the
 * EventEmitCollector emit is launched in a new scope with its own Job on the tracker's dispatcher,
 * so emit returns without waiting for delivery.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.analytics.sdk.publicapi.event2.Event2
import ru.telvolin.analytics.sdk.tracker.converter.PublicSystemEventWrapper

internal class EventRouteCollector(
    private val tracker: AnalyticsTracker2
) : FlowCollector<Event2> {

    override suspend fun emit(value: Event2) {
        // The branches are checked from top to bottom, so a wrapper type must stay above else to
        // reach systemEventFactory.
        val internalEvent = when (value) {
            is PublicSystemEventWrapper.DeepLink -> tracker.systemEventFactory.convert(
                SdkEvent.DeeplinkEvent2(
                    value.deeplinkRoute,
                    value.referrer,
                    value.queryParams,
                    value.customDimensions
                )
            )

            is PublicSystemEventWrapper.CrossAuth -> tracker.systemEventFactory.convert(
                SdkEvent.StateEvent(
                    value.state,
                    value.url,
                    value.customDimensions
                )
            )

            is PublicSystemEventWrapper.ShortLink -> tracker.systemEventFactory.convert(
                SdkEvent.ShortLinkEvent(
                    value.shortLink,
                    value.customDimensions
                )
            )

            else -> tracker.preCacheShrinker.mapEvent(value)
        }

        // mask 3 leaves the context and start arguments at their defaults
        CoroutineScope(Job().plus(tracker.dispatchers.getDispatcher())).launch(
            block = { EventEmitCollector(tracker, internalEvent).emit() }
        )
    }
}
