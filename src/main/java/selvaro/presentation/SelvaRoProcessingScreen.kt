/*
 * Compose screen for a bank processing flow. It renders SelvaRoProcessingView from the view
 * model's Orbit state and passes UI events back to the view model. One-off NavigationEffect values
 * are collected separately and handled by processSideEffect. That function either hands the
 * fragment manager to the main router, posts two fragment results and pops the back stack, pops
 * directly, or opens a bank URL in another app.
 */
package selvaro.presentation

import app.acquiring3.BankProcessingViewModel
import app.acquiring3.NavigationEffect
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.fragment.callbacks.FragmentManagerListener
import org.koin.compose.koinInject
import app.uikit.theme.AppTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.compose.SystemBarsConfiguration

@Composable
internal fun SelvaRoProcessingScreen(
    fragment: Fragment,
    viewModel: BankProcessingViewModel,
    mainScreenRouter: FragmentManagerListener = koinInject(),
) {
    val state = viewModel.collectAsState().value
    // This cast assumes the composition's context is a FragmentActivity; any other context throws
    // ClassCastException.
    val activity: FragmentActivity = LocalContext.current as FragmentActivity

    AppTheme {
        SelvaRoProcessingView(selvaRoType = state.selvaRoType, screenState = state.screenState) {
            viewModel.onEvent(it)
        }
    }

    viewModel.collectSideEffect {
        processSideEffect(fragment, activity, it, mainScreenRouter)
    }

    SystemBarsConfiguration()
}

private fun processSideEffect(
    fragment: Fragment,
    activity: FragmentActivity,
    sideEffect: NavigationEffect,
    mainScreenRouter: FragmentManagerListener,
) {
    when (val it = sideEffect) {
        is NavigationEffect.ShowMapScreen -> {
            mainScreenRouter.onAttached(activity.supportFragmentManager)
        }
        is NavigationEffect.ReturnToEntryPoint -> {
            // Both results are posted before popBackStack so that listeners on the underlying
            // screen receive them. The bundles are empty, so only the keys carry meaning.
            fragment.setFragmentResult(
                "ACQUIRING_BANK_SUCCESS_RESULT",
                bundleOf(),
            )
            fragment.setFragmentResult(
                "CARD_BOUND_RESULT_KEY",
                bundleOf(),
            )

            activity.supportFragmentManager.popBackStack()
        }
        is NavigationEffect.Idle -> {
            activity.supportFragmentManager.popBackStack()
        }
        is NavigationEffect.OpenBankRedirectUrl -> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.bankRedirectUrl))

            // runCatching swallows the exception thrown when no app can handle the URL, which
            // leaves the screen unchanged.
            runCatching {
                activity.startActivity(intent)
            }
        }
    }
}
