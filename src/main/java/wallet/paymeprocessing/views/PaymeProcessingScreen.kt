/*
 * Connects the Payme polling view model to the UI. State is collected and passed to View, whose
 * events go back to onEvent, while one-off effects are handled against the hosting fragment's
 * activity.
 */
package wallet.paymeprocessing.views

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import payme.state.PaymeEffect
import payme.state.PaymePollingViewModel
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration

@Composable
fun Screen(fragment: ConstantsFragment, viewModel: PaymePollingViewModel) {
    val state = viewModel.collectAsState()

    viewModel.collectSideEffect { handleEffect(fragment, it) }

    View(state = state.value) { viewModel.onEvent(it) }

    SystemBarsConfiguration()
}

private fun handleEffect(fragment: ConstantsFragment, effect: PaymeEffect) {
    when (effect) {
        is PaymeEffect.OpenPaymeWallet -> {
            val uri = Uri.parse(effect.redirectUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // runCatching drops any exception, such as no app to handle the URL or a fragment no
            // longer attached, so a failed launch leaves the screen unchanged.
            runCatching { fragment.requireActivity().startActivity(intent) }
        }

        // Success, failure and close all end the same way, by popping the back stack.
        PaymeEffect.SuccessEffect, PaymeEffect.FailureEffect, PaymeEffect.CloseEffect ->
            fragment.requireActivity().supportFragmentManager.popBackStack()
    }
}
