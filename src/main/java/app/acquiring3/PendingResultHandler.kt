package app.acquiring3

import ru.altavan.base_websocket.api.entity.WebsocketBankProcessingPending

internal class PendingResultHandler(
    private val viewModel: BankProcessingViewModel
) : suspend (WebsocketBankProcessingPending) -> Unit {

    override suspend fun invoke(pendingResult: WebsocketBankProcessingPending) {
        // A result for the chosen provider cancels the timeout timer before it is applied; any
        // other result is ignored there, so the timer keeps running and the timeout still comes.
        if (pendingResult.cardType?.type == viewModel.container.stateFlow.value.selvaRoType.getType()) {
            viewModel.timeoutJob?.cancel()
        }
        viewModel.cardsInteractor.loadCards(true)
        // A null isSuccess counts as failure; a missing card type becomes an empty string and
        // matches no provider.
        val isSuccess = pendingResult.isSuccess == true
        val cardType = pendingResult.cardType?.type.orEmpty()
        viewModel.sendResult(isSuccess, cardType, false)
    }
}
