/*
 * Forwards each ExperimentVariants value to the owner's stream and suspends for as long as emit
 * suspends.
 */
package ru.telvolin.analytics.sdk

internal class FlowCollectorLambda(
    private val owner: ActiveVariantsCoordinator
) : suspend (ExperimentVariants) -> Unit {
    override suspend fun invoke(value: ExperimentVariants) {
        owner.stream.emit(value)
    }
}
