/*
 * Shows the daily pass process as one of three full-screen states (loading, error or success),
 * chosen from the SolteTiaViewModel state that is collected through Orbit. Button taps on the
 * error and success screens become SolteTiaEvent values passed to viewModel.handleEvent, and the
 * view model replies with SolteTiaEffect side effects. On Finish, a boolean result is posted for
 * the parent fragment under "RESULT_DAILY_PASS", and the parent is popped off its fragment
 * manager's back stack. All three state screens share one frame: a hardGray column, inset by the
 * system bars and centered horizontally.
 */
package soltetia.processing

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.setFragmentResult
import ui.base.ConstantsFragment
import soltetia.buy.SolteTiaEffect
import soltetia.buy.SolteTiaEvent
import soltetia.buy.SolteTiaViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme2.LegacyColors
import app.ui.buttons.PrimaryButton
import ui.compose.SystemBarsConfiguration
import ui.compose.bodyStyle
import ui.compose.title2Style

/**
 * Error screen. The 40 percent spacer pushes the image and texts down from the top. The weighted
 * spacer takes all height left after the fixed children, so the back button sits at the bottom
 * with 32 dp below it.
 */
@Composable
fun DailyProcessError(onBackClickListener: () -> Unit) {
    Column(
        modifier = Modifier
            .background(LegacyColors.hardGray)
            .fillMaxSize()
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.fillMaxHeight(0.4f))
        Image(
            painter = painterResource(DrawableResources.daily_process_error),
            contentDescription = null,
        )
        Text(
            text = stringResource(ResourceIds.daily_process_error_title),
            modifier = Modifier.padding(top = 32.dp),
            style = title2Style(),
        )
        Text(
            text = stringResource(ResourceIds.daily_process_error_subtitle),
            modifier = Modifier.padding(top = 16.dp),
            style = bodyStyle(),
        )
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 32.dp,
                )
                .fillMaxWidth(),
            text = stringResource(ResourceIds.back_button),
            onClick = onBackClickListener,
        )
    }
}

/**
 * Loading screen with no button. The closing weighted spacer absorbs the leftover height, so the
 * texts and the 72 dp spinner stay anchored near the top instead of spreading down the screen.
 */
@Composable
fun DailyProcessLoading() {
    Column(
        modifier = Modifier
            .background(LegacyColors.hardGray)
            .fillMaxSize()
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.fillMaxHeight(0.1f))

        Text(
            text = stringResource(ResourceIds.daily_process_loading_title),
            modifier = Modifier.padding(top = 32.dp),
            style = title2Style(),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(ResourceIds.daily_process_loading_subtitle),
            modifier = Modifier.padding(top = 16.dp),
            style = bodyStyle(),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.fillMaxHeight(0.2f))
        CircularProgressIndicator(
            modifier = Modifier
                .height(72.dp)
                .width(72.dp),
            strokeWidth = 5.dp,
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Success screen with the same layout as the error screen: a 72 dp image, and a continue button
 * held at the bottom by the weighted spacer.
 */
@Composable
fun DailyProcessSuccess(onSuccessBtnClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(LegacyColors.hardGray)
            .fillMaxSize()
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.fillMaxHeight(0.4f))
        Image(
            painter = painterResource(DrawableResources.daily_process_success),
            contentDescription = null,
            modifier = Modifier.size(72.dp),
        )
        Text(
            text = stringResource(ResourceIds.daily_process_success_title),
            modifier = Modifier.padding(top = 32.dp),
            style = title2Style(),
        )
        Text(
            text = stringResource(ResourceIds.daily_process_success_subtitle),
            modifier = Modifier.padding(
                top = 16.dp,
            ),
            style = bodyStyle(),
        )
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 32.dp,
                )
                .fillMaxWidth(),
            text = stringResource(ResourceIds.daily_process_success_button),
            onClick = onSuccessBtnClick,
        )
    }
}

@Composable
fun DailyProcessScreen(
    viewModel: SolteTiaViewModel,
    fragment: ConstantsFragment,
) {
    // Reading state through the delegate makes this composable recompose whenever the view model
    // emits a new state.
    val state by viewModel.collectAsState()
    // Remembered per viewModel, so the same lambda instance is handed down across recompositions
    // instead of a new one each time.
    val onAction: (SolteTiaEvent) -> Unit = remember(viewModel) {
        { action -> viewModel.handleEvent(action) }
    }

    when {
        // Branch order settles conflicts. isLoading is tested before isError, so a state with both
        // true shows the loading screen. The success screen appears only when both are false.
        state.isLoading -> DailyProcessLoading()

        state.isError -> DailyProcessError(
            onBackClickListener = {
                sendRetryAction(onAction)
            },
        )

        else -> DailyProcessSuccess(
            onSuccessBtnClick = {
                sendContinueAction(onAction)
            },
        )
    }

    // Keyed on fragment, so the handler captures the current fragment, and a new fragment instance
    // gets a new handler.
    val onEffect: suspend (SolteTiaEffect) -> Unit = remember(fragment) {
        { effect -> effect.handleEffect(fragment) }
    }
    // Each side effect the view model posts is handed to onEffect, which runs handleEffect against
    // the fragment.
    viewModel.collectSideEffect(sideEffect = onEffect)

    SystemBarsConfiguration()
}

/**
 * Dispatches the error screen's button tap; the event it sends is OnBackClicked.
 */
private fun sendRetryAction(
    onAction: (SolteTiaEvent) -> Unit,
) {
    onAction(SolteTiaEvent.OnBackClicked)
}

private fun sendContinueAction(
    onAction: (SolteTiaEvent) -> Unit,
) {
    onAction(SolteTiaEvent.OnSuccessBtnClicked)
}

// Reports the purchase to the parent fragment and closes it.
private fun SolteTiaEffect.handleEffect(fragment: ConstantsFragment) {
    // when is used as a statement here, so any effect other than Finish does nothing.
    when (this) {
        SolteTiaEffect.Finish -> {
            // The bundle carries only the flag true under "KEY_IS_DAILY_PASS_BOUGHT". A receiver
            // must read that exact key and listen on the request key "RESULT_DAILY_PASS".
            val bundle = Bundle()
            bundle.putBoolean(
                "KEY_IS_DAILY_PASS_BOUGHT",
                true,
            )
            // requireParentFragment throws IllegalStateException when this fragment is not nested
            // in another fragment. The result is set on the parent, so it goes through the
            // parent's own parentFragmentManager, where listeners for "RESULT_DAILY_PASS" receive
            // the bundle.
            fragment.requireParentFragment().setFragmentResult(
                "RESULT_DAILY_PASS",
                bundle,
            )
            // Runs after the result is set, so the result is already with that manager when the
            // parent is popped. popBackStack enqueues the pop instead of doing it at once.
            fragment.requireParentFragment().parentFragmentManager.popBackStack()
        }
    }
}
