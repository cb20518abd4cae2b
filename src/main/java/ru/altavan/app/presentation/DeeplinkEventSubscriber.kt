/*
 * Forwards each event from the viewmodel's deeplink event source to the viewmodel's dispatcher.
 */
package ru.altavan.app.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class DeeplinkEventSubscriber(
    private val viewModel: AppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A newer event cancels any dispatch still in progress.
        viewModel.deeplinkEventSource.events().collectLatest { event ->
            viewModel.dispatchDeeplink(event)
        }
    }
}
