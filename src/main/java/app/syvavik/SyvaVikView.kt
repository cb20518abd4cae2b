/*
 * Shows the outcome of a purchase in Compose. SyvaVikScreen collects the view model's state and
 * side effects, and SyvaVikView picks one of three layouts from the state's purchase status. The
 * in-process layout shows a spinner and fixed texts. The success and fail layouts show an image, a
 * title and a message above a bottom button that sends OnButtonClick back to the view model. Side
 * effects go through a fragment extension that either clears the activity's back stack or turns
 * the effect into another view-model event, so effects can loop back in as new actions.
 */
package app.syvavik

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.AppTheme
import app.ui.buttons.primaryButton
import ui.compose.SystemBarsConfiguration
import uikit.theme.withTestId

/**
 * Failure layout. The button is a second child of the Box aligned to its bottom, so it stays
 * pinned there instead of following the column's text.
 */
@Composable
private fun FailContent(onClick: () -> Unit, message: String?) {
    Box(
        modifier = Modifier
            .background(color = colorResource(IdResources.screenBackground))
            .systemBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null content description marks the image as decorative, so accessibility services
            // skip it.
            Image(painter = painterResource(DrawableResources.failImage), null)
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(ResourceIds.failTitle),
                style = AppTheme.typography.titleStyle,
                color = colorResource(IdResources.titleText),
                textAlign = TextAlign.Center,
            )
            // When the state has no error message (null), the generic failure text is shown
            // instead.
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = message
                    ?: stringResource(ResourceIds.failDefaultMessage),
                style = AppTheme.typography.bodyStyle,
                textAlign = TextAlign.Center,
            )
        }
        // The success button uses the same test id, so tests find the button by one id whatever
        // the outcome.
        primaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 24.dp)
                .height(48.dp)
                .withTestId("SubscriptionSyvaVikButton"),
            text = stringResource(ResourceIds.failButtonText),
            onClick = onClick,
        )
    }
}

/**
 * In-progress layout. It has no button, so the user has nothing to press until the status changes.
 */
@Composable
private fun ProcessContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(IdResources.screenBackground))
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.padding(0.dp),
            color = colorResource(IdResources.progressIndicator),
            strokeWidth = 2.dp,
        )
        Text(
            modifier = Modifier.padding(start = 20.dp, top = 28.dp, end = 20.dp),
            text = stringResource(ResourceIds.processTitle),
            style = AppTheme.typography.titleStyle,
            color = colorResource(IdResources.titleText),
            textAlign = TextAlign.Center,
        )
        Text(
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
            text = stringResource(ResourceIds.processMessage),
            style = AppTheme.typography.bodyStyle,
            color = colorResource(IdResources.secondaryText),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Reading state.value here makes this composable recompose whenever the view model publishes a new
 * state. Side effects do not go through the view; they go to handleEffect.
 */
@Composable
internal fun SyvaVikScreen(
    viewModel: PurchaseViewModel,
    fragment: SyvaVikContainerFragment,
) {
    val state = viewModel.collectAsState()
    // The fragment is only the receiver for handleEffect, which needs an activity to reach the
    // back stack.
    viewModel.collectSideEffect { effect -> fragment.handleEffect(effect, viewModel) }

    val viewState = state.value

    SyvaVikView(state = viewState) {
        viewModel.handleEvent(it)
    }
    SystemBarsConfiguration()
}

/**
 * Every PurchaseStatus value has its own branch and there is no else, so a new status needs a
 * layout added here.
 */
@Composable
private fun SyvaVikView(
    state: SyvaVikState,
    onEvent: (SyvaVikAction) -> Unit,
) {
    when (state.stateType) {
        PurchaseStatus.IN_PROCESS -> ProcessContent()

        // Success and fail send the same action with no status attached, so any difference in what
        // the click does must come from the view model's own state.
        PurchaseStatus.SUCCESS -> SuccessContent(onClick = {
            onEvent(SyvaVikAction.OnButtonClick)
        })

        PurchaseStatus.FAIL -> FailContent(
            message = state.errorMessage,
            onClick = {
                onEvent(SyvaVikAction.OnButtonClick)
            }
        )
    }
}

@Composable
private fun SuccessContent(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(color = colorResource(IdResources.screenBackground))
            .systemBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painter = painterResource(DrawableResources.successImage), null)
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(ResourceIds.successTitle),
                style = AppTheme.typography.titleStyle,
                color = colorResource(IdResources.titleText),
                textAlign = TextAlign.Center,
            )
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(ResourceIds.successMessage),
                style = AppTheme.typography.bodyStyle,
                color = colorResource(IdResources.secondaryText),
                textAlign = TextAlign.Center,
            )
        }
        primaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 24.dp)
                .height(48.dp)
                .withTestId("SubscriptionSyvaVikButton"),
            text = stringResource(ResourceIds.successButtonText),
            onClick = onClick,
        )
    }
}

/**
 * Maps one-off effects to navigation or to further view-model events.
 */
private fun Fragment.handleEffect(
    effect: SubscriptionAction,
    viewModel: PurchaseViewModel
) {
    // OnOpenMap is matched by type and its contents are not read. The other two are matched as
    // single values.
    when (effect) {
        is SubscriptionAction.OnOpenMap -> {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the activity's
            // fragment back stack, not just this fragment. requireActivity throws if the fragment
            // is detached when the effect arrives.
            requireActivity().supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        SubscriptionAction.BuySubscription -> {
            // The effect is fed back in as an event, so this purchase request starts from the view
            // model's normal event handling.
            viewModel.handleEvent(SyvaVikAction.BuySubscription)
        }

        SubscriptionAction.RenewSubscription -> {
            // The renewal request is routed back in as a view-model event in the same way.
            viewModel.handleEvent(SyvaVikAction.OnRenewSubscription)
        }
    }
}
