package ru.telvolin.analytics.sdk

/**
 * Stores the given events in the e-commerce events repository.
 */
internal class ReportSendResultsRoutine(
    private val emitter: EcommerceEmitterImpl,
) : suspend (List<EmitterEvent>) -> Unit {

    /**
     * Takes a list of events and stores all of them as given; an empty list is passed straight on.
     */
    override suspend fun invoke(events: List<EmitterEvent>) {
        emitter.ecommerceEventsRepository.insertEvents(events)
    }
}
