/*
 * Builds a new EventSender on each call, using the container's responseParser as its
 * blocked-request DAO and clockProvider as its uptime source.
 */
package ru.telvolin.analytics.sdk

internal class EventSenderFactory(
    private val component: SdkDependencies
) : () -> EventSender {

    override operator fun invoke(): EventSender = EventSender(
        blockedRequestDao = component.responseParser,
        upTimeSource = component.clockProvider
    )

}
