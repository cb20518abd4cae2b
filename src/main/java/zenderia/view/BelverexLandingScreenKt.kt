/*
 * Connects BelverexLandingViewModel to the UI. The collected state picks what is drawn, and events
 * from the content view go back through onAction. One-off effects become navigation on the hosting
 * fragment.
 */
package zenderia.view

import store.collectState
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import ui.base.ConstantsFragment
import app.belverex.BelverexLandingEffect
import app.belverex.BelverexLandingStatus
import app.belverex.BelverexLandingViewModel

@Composable
internal fun belverexLandingScreen(fragment: ConstantsFragment, viewModel: BelverexLandingViewModel) {
    val viewState by viewModel.collectState()

    when (viewState.screenState) {
        // Nothing is drawn while the state is Loading.
        BelverexLandingStatus.Loading -> {}
        BelverexLandingStatus.Content -> {
            BelverexLandingView(
                state = viewState,
                onEvent = {
                    viewModel.onAction(it)
                }
            )
        }
    }

    viewModel.collectSideEffect {
        handleSideEffect(it, fragment = fragment)
    }
}

/**
 * Opens the management URL in whichever app handles ACTION_VIEW, or closes the screen by popping
 * the parent fragment manager's back stack.
 */
private fun handleSideEffect(sideEffect: BelverexLandingEffect, fragment: ConstantsFragment) {
    when (sideEffect) {
        is BelverexLandingEffect.ShowBelverexManagement -> {
            // Failures to open the link are ignored.
            runCatching {
                // runCatching also covers requireActivity, which throws when the fragment is not
                // attached, and startActivity, which throws when no app can handle the URI.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sideEffect.url))
                fragment.requireActivity().startActivity(intent)
            }
        }
        BelverexLandingEffect.Finish -> {
            fragment.getParentFragmentManager().popBackStack()
        }
    }
}
