package app.mainscreen

import kotlinx.coroutines.CoroutineScope

// Emits the notification sheet only when a state was fetched.
internal class DiscountLoader(
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null state means nothing to show, so no effect is emitted and the call ends quietly.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.notificationsSheetInteractor.fetchState()?.let { state ->
            viewModel.emitAction(MainScreenEffect.ShowNotificationSheet(state))
        }
    }
}
