package app.subscription2

import androidx.compose.runtime.Composable
import subscription.management.view.SubscriptionManagementToolbar

/**
 * Wraps the toolbar so its close action is sent to the view model as an event.
 */
internal class CloseButtonContent(private val viewModel: SubscriptionManagementViewModel) {

    @Composable
    fun drawContent() {
        SubscriptionManagementToolbar(
            onClose = {
                sendCloseEvent(viewModel)
            }
        )
    }

    /**
     * Closing is decided by the view model, not done here directly.
     */
    private fun sendCloseEvent(viewModel: SubscriptionManagementViewModel) {
        viewModel.onEvent(SubscriptionManagementEvent.OnCrossClick)
    }
}
