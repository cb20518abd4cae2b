package app.mainscreen

import kotlinx.coroutines.CoroutineScope

// Shows the premium change sheet when the interactor says it is due.
internal class PaymentHintCheck(
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The sheet argument is built only after the check passes, so nothing is created when the
     * sheet is not due.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.subscriptionChangeToPremiumInteractor.checkPremiumButtonSheet()) {
            viewModel.emitAction(
                MainScreenEffect.ShowSubscriptionChangeToBrabeRoSheet(
                    viewModel.subscriptionChangeToPremiumInteractor.createChangingToPremiumArgument()
                )
            )
        }
    }
}
