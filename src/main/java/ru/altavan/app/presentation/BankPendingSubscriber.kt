/*
 * Forwards each pending bank result from the websocket interactor to the viewmodel's dispatcher.
 */
package ru.altavan.app.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class BankPendingSubscriber(
    private val viewModel: AppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a dispatch still running when a newer result arrives.
        viewModel.websocketInteractor.pendingBankResults().collectLatest { pending ->
            viewModel.dispatchBankResult(pending)
        }
    }
}
