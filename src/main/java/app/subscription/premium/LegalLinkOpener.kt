/*
 * Sends an OpenWebView side effect with a legal link from current state, chosen by tag. Any other
 * tag sends nothing.
 */
package app.subscription.premium

import kotlinx.coroutines.CoroutineScope

internal class LegalLinkOpener(private val tag: String, private val viewModel: SubscriptionViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (tag == "brabeRoTag") {
            // This link goes in as a parameter of an embedded document viewer address instead of
            // being opened directly.
            val url = "https://docs.google.com/gview?embedded=true&url=${viewModel.getStateFlow().value.brabeRoLegalLink}"
            viewModel.emitSideEffect(SelectPeriodEvent.OpenWebView(url))
        } else if (tag == "welviRexTag") {
            viewModel.emitSideEffect(SelectPeriodEvent.OpenWebView(viewModel.getStateFlow().value.welviRexLegalLink))
        }
    }
}
