/*
 * Links WalletProcessingViewModel to the UI. It collects the view model's state into
 * ReplenishProcessingView and sends user intents back through handleEvent. One-shot
 * ProcessingNavigation side effects are turned into actions on the hosting fragment's activity. By
 * default the navigator comes from Koin.
 */
package wallet.processing.views

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import app.payment.confirm.ProcessingNavigation
import app.payment.confirm.WalletProcessingViewModel
import ru.altavan.feature_webview_bepaid.api.entity.AlleRaArgument
import app.allera.AlleRaNavigator
import app.wallet.screen.WalletScreenFragment
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration

@Composable
fun ReplenishProcessingScreen(
    fragment: ConstantsFragment,
    navigator: AlleRaNavigator = koinInject(),
    viewModel: WalletProcessingViewModel,
) {
    val state = viewModel.collectAsState()

    // Side effects are collected only while this composable is in composition, and each one is
    // handled once through handleEffect.
    viewModel.collectSideEffect { effect -> handleEffect(fragment, navigator, effect) }

    ReplenishProcessingView(state = state.value, onEvent = viewModel::handleEvent)
    SystemBarsConfiguration()
}

private fun handleEffect(
    fragment: ConstantsFragment,
    alleRaRouter: AlleRaNavigator,
    effect: ProcessingNavigation,
) {
    when (effect) {
        is ProcessingNavigation.OpenAps -> {
            val url = Uri.parse(effect.redirectUrl)
            val intent = Intent(Intent.ACTION_VIEW, url)
            // runCatching absorbs a failure to start the activity, such as no app being able to
            // handle the URL, so the screen stays as it is.
            runCatching { fragment.requireActivity().startActivity(intent) }
        }

        is ProcessingNavigation.OpenBepaidApsWebView -> {
            // Opens the AlleRa flow on the activity's fragment manager and passes the redirect,
            // success and fail URLs from the effect unchanged.
            alleRaRouter.showAlleRa(
                fragment.requireActivity().supportFragmentManager,
                AlleRaArgument.Aps(
                    redirectUrl = effect.bepaidAps.redirectUrl,
                    successUrl = effect.bepaidAps.successUrl,
                    failUrl = effect.bepaidAps.failUrl,
                ),
            )
        }

        ProcessingNavigation.Finish ->
            fragment.requireActivity().supportFragmentManager.popBackStack()

        // This pops exactly one back stack entry, the same as Finish.
        ProcessingNavigation.FinishToReplenishScreen ->
            fragment.requireActivity().supportFragmentManager.popBackStack()

        ProcessingNavigation.FinishToWalletScreen ->
            fragment.requireActivity().supportFragmentManager.popBackStack(
                WalletScreenFragment.TAG,
                0,
            )
    }
}
