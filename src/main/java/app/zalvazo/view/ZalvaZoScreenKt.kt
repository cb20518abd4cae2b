/*
 * Renders a promo landing screen in Compose from an Orbit view model's state, and turns the view
 * model's side effects into fragment actions. ZalvaZoScreen collects the state and builds one
 * event callback, then draws a Scaffold with a bottom bar and a scrollable body. User events from
 * the bar and the body go back to the view model through that callback. Each emitted effect
 * reaches applySideEffect, which posts a fragment result and pops the back stack, copies a promo
 * code, or shows an error toast.
 */
package app.zalvazo.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import promo.landing2.PromoLandingFragment
import promo.landing3.PromoEffect
import promo.landing3.PromoEvent
import promo.landing3.ZalvaZoState
import promo.landing3.ZalvaZoViewModel
import app.resources.IdResources
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.showToastForFragment
import ui.compose.SystemBarsConfiguration
import ui.compose.bodyStyle
import ui.compose.title1Style
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
internal fun ZalvaZoScreen(viewModel: ZalvaZoViewModel, fragment: PromoLandingFragment) {
    // Delegated state, so this screen recomposes whenever the view model publishes a new
    // ZalvaZoState.
    val state by viewModel.collectAsState()

    // Keyed on viewModel so the same lambda instance survives recompositions, and children
    // receiving it are not recomposed only because the callback changed; it is rebuilt only when a
    // different view model is passed.
    val onEvent = remember(viewModel) {
        { event: PromoEvent -> viewModel.handleEvent(event) }
    }

    ZalvaZoView(state, onEvent)

    // Handles every effect the view model emits; the fragment is passed along because navigation,
    // the clipboard and toasts all go through it.
    viewModel.collectSideEffect { sideEffect ->
        applySideEffect(
            sideEffect = sideEffect,
            fragment = fragment,
        )
    }

    SystemBarsConfiguration()
}


@Composable
private fun ZalvaZoView(state: ZalvaZoState, onEvent: (PromoEvent) -> Unit) {
    // systemBarsPadding keeps both the body and the bottom bar clear of the status and navigation
    // bars; the paddingValues Scaffold hands to the content reserve room for the bottom bar.
    Scaffold(
        modifier = Modifier
            .background(colorResource(IdResources.colorBackground))
            .systemBarsPadding(),
        backgroundColor = colorResource(id = IdResources.colorBackground),
        bottomBar = { BottomBar(state, onEvent) },
        content = { paddingValues -> showContent(state, onEvent, paddingValues) }
    )
}

@Composable
private fun showContent(
    state: ZalvaZoState,
    onEvent: (PromoEvent) -> Unit,
    paddingValues: PaddingValues
) {
    // Padding is applied before verticalScroll so the end of the scrolled content stays above the
    // bottom bar instead of behind it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState()),
    ) {
        TopBar(state, onEvent)

        // Rounded sheet that overlaps the header from below
        Column(
            modifier = Modifier
                .fillMaxSize()
                .offset(y = (-24).dp)
                .background(
                    colorResource(IdResources.colorBackground),
                    RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                )
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null title drops its 32dp spacer as well, so the promo code moves up; long titles
            // are cut at 3 lines with an ellipsis.
            state.zalvaZoDomain.title?.let { title ->
                Spacer(Modifier.height(32.dp))
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = title1Style(),
                )
            }

            Spacer(Modifier.height(24.dp))

            PromoCode(state, onEvent)

            Spacer(Modifier.height(24.dp))

            // With no description nothing is drawn here; otherwise the text is capped at 15 lines.
            state.zalvaZoDomain.description?.let { description ->
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 15,
                    style = bodyStyle(),
                )
            }

            Spacer(Modifier.weight(1f))
        }
    }
}

private fun applySideEffect(
    sideEffect: PromoEffect,
    fragment: PromoLandingFragment,
) {
    when(sideEffect) {
        is PromoEffect.Finish -> {
            // A result is posted only when one exists, under the result key with the value in the
            // bundle under the label key; it is set before popping so it is pending when the
            // screen below comes back.
            if (sideEffect.result != null) {
                fragment.parentFragmentManager.setFragmentResult(
                    "PROMO_LANDING_RESULT_CODE",
                    bundleOf("PROMO_LANDING_RESULT_LABEL" to sideEffect.result),
                )
            }
            // The back stack is popped whether or not a result was posted.
            fragment.parentFragmentManager.popBackStack()
        }
        is PromoEffect.CopyToClipboard -> fragment.copyPromoCode(sideEffect.promo)
        is PromoEffect.ShowError -> {
            // A null error text falls back to the default error string resource, shown as a red
            // status toast.
            val text = sideEffect.text ?: fragment.getString(ResourceIds.defaultErrorMessage)
            fragment.showToastForFragment(StatusMessage.RedMessage(text))
        }
    }
}
