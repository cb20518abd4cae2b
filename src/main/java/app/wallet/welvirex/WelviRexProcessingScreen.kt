/*
 * Connects CashbackPaymentViewModel to the WelviRex UI: collected state is drawn by
 * WelviRexProcessingView, view events go to handleEvent, and one-shot effects navigate by popping
 * the hosting activity's fragment back stack.
 */
package app.wallet.welvirex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import cashback.payment.CashbackPaymentViewModel
import cashback.payment.ProcessingEffect
import app.wallet.screen.WalletScreenFragment
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration

@Composable
fun WelviRexProcessingScreen(
    fragment: ConstantsFragment,
    viewModel: CashbackPaymentViewModel
) {
    val state by viewModel.collectAsState()

    viewModel.collectSideEffect { effect ->
        when (effect) {
            ProcessingEffect.ReturnToWallet -> {
                // Flag 0 pops every entry above the one named WalletScreenFragment.TAG and keeps
                // that entry on top; if no entry has that name, nothing is popped.
                fragment.requireActivity().supportFragmentManager.popBackStack(WalletScreenFragment.TAG, 0)
            }
            ProcessingEffect.Exit -> {
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    WelviRexProcessingView(
        state = state,
        onEvent = { viewModel.handleEvent(it) }
    )

    SystemBarsConfiguration()
}
