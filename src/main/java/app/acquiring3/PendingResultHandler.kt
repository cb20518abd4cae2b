package app.acquiring3

import ru.altavan.base_websocket.api.entity.WebsocketBankProcessingPending

internal class PendingResultHandler(
    private val viewModel: BankProcessingViewModel
) : suspend (WebsocketBankProcessingPending) -> Unit {

    override suspend fun invoke(pendingResult: WebsocketBankProcessingPending) {
        // A socket result arrived, so the timeout timer is cancelled before the result is applied.
        viewModel.timeoutJob?.cancel()
        viewModel.cardsInteractor.loadCards(true)
        // A null isSuccess counts as failure; a missing card type becomes an empty string and
        // matches no provider.
        val isSuccess = pendingResult.isSuccess == true
        val cardType = pendingResult.cardType?.type.orEmpty()
        viewModel.sendResult(isSuccess, cardType, false)
    }
}
