/*
 * Persists each received batch of error events through the errors repository's insertAll.
 */
package ru.telvolin.analytics.sdk

internal class ItemsCollector(
    private val emitter: ErrorsEmitter,
) : suspend (List<EmitterEvent>) -> Unit {
    override suspend fun invoke(items: List<EmitterEvent>) {
        emitter.errorsRepository.insertAll(items)
    }
}
