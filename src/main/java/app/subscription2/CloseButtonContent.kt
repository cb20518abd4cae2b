/*
 * Renders the management toolbar as the screen's top bar and reports its cross click to the view
 * model as SubscriptionAction.OnCrossClick, without navigating by itself.
 */
package app.subscription2

import androidx.compose.runtime.Composable
import feature.subscription.receipts.SubscriptionManagementToolbar

internal class CloseButtonContent(private val viewModel: SubscriptionManagementViewModel) {

    @Composable
    fun drawContent() {
        SubscriptionManagementToolbar(
            onCrossClick = {
                sendCloseEvent(viewModel)
            }
        )
    }

    private fun sendCloseEvent(viewModel: SubscriptionManagementViewModel) {
        viewModel.onEvent(SubscriptionAction.OnCrossClick)
    }
}
