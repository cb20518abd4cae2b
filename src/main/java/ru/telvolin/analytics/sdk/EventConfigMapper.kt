/*
 * Turns a public Event2 into an InternalEvent. It hands the event to a mapEvent overload together
 * with the shrinker config taken from the holder's current state.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.publicapi.event2.Event2

internal class EventConfigMapper(
    private val configProvider: EventStateHolder,
) : EventMapper {

    /**
     * The state is read on every call, so each event is mapped with whatever shrinker config is
     * current at that moment.
     */
    override fun mapEvent(event: Event2): InternalEvent {
        return mapEvent(
            event = event,
            shrinkerCfg = configProvider.state.shrinkerCfg
        )
    }

}
