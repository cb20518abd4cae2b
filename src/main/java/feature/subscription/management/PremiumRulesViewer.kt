/*
 * Opens the premium rules document by emitting a web-view side effect on the view model.
 */
package feature.subscription.management

import kotlinx.coroutines.CoroutineScope

class PremiumRulesViewer(
    private val viewModel: SubscriptionManagementViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The URL is read from the current state at call time, and the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Rules document is shown through the Google Docs embedded viewer
        viewModel.emitSideEffect(
            ScreenEffect.ShowWebView(
                "https://docs.google.com/gview?embedded=true&url=" +
                        viewModel.getStateFlow().value.premiumRulesUrl
            )
        )
    }
}
