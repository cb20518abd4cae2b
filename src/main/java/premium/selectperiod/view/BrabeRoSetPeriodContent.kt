/*
 * Renders the period-selection sheet, or a retry dialog in its place, from a read-only
 * BrabeRoSelectPeriodState. While showDialog is false it shows a scrolling column with a drag
 * handle, a header, the period list and a bottom area. The bottom area is either the caller's
 * bottomContent or a default back button. Every user action leaves as a SubscriptionAction through
 * onEvent. The caller must update the state, for example the selected period or showDialog, for
 * the screen to change.
 */
package premium.selectperiod.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import app.ui.buttons.secondaryButton
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import ui.compose.bottomSheetDragger
import components.rememberKeyboardNestedScrollConnection
import resources.ResourceIds
import app.subscription.premium.BrabeRoSelectPeriodState
import app.subscription.premium.SubscriptionAction
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
internal fun BrabeRoSetPeriodContent(
    state: BrabeRoSelectPeriodState,
    onEvent: (SubscriptionAction) -> Unit,
    // The sheet's lower part; by default the back button (the select-and-buy layout gives its own).
    bottomContent: (@Composable () -> Unit)? = null,
) {
    // The sheet has no animation of its own. It vanishes in the same frame showDialog turns true,
    // while the dialog below fades in over 1000 ms. When showDialog turns false, the sheet
    // reappears at once as the dialog fades out.
    if (!state.showDialog) {
        // The keyboard nested-scroll connection sits on the outer Box. Scroll deltas from the
        // inner verticalScroll column therefore pass through it.
        Box(
            modifier = Modifier.nestedScroll(rememberKeyboardNestedScrollConnection()),
            contentAlignment = Alignment.TopStart
        ) {
            // The status and navigation bar paddings come before the background. The rounded
            // surface starts inside the insets, not behind the system bars. verticalScroll comes
            // last, so the content scrolls inside that surface.
            Column(
                // window inset paddings of the layout library
                modifier = Modifier.fillMaxWidth().statusBarsPadding().navigationBarsPadding()
                    .background(
                        color = AppTheme.colors.background.surface,
                        shape = RoundedCornerShape(
                            topStart = AppTheme.dimens.corners.large,
                            topEnd = AppTheme.dimens.corners.large
                        )
                    )
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The drag handle gets only top padding from the theme spacing.
                bottomSheetDragger(modifier = Modifier.padding(top = AppTheme.dimens.spacing.handle))
                // Closing the header sends the same BackPressed event as the default back button
                // below.
                HeaderContent(state.selectPeriodSheetEntryPoint) {
                    onEvent(SubscriptionAction.BackPressed)
                }
                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.section))
                // The highlight follows state.selectedPeriod alone. A tap only sends
                // PeriodViewSelected, and the row changes only after the caller updates the state.
                PeriodsView(
                    periods = state.periods,
                    selectedPeriod = state.selectedPeriod
                ) {
                    onEvent(SubscriptionAction.PeriodViewSelected(it))
                }
                // A non-null bottomContent replaces both the spacer and the back button, not just
                // the button.
                if (bottomContent != null) bottomContent() else {
                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.group))
                // The item and section spacing is applied first, then the screen-edge inset.
                // fillMaxWidth is applied after both, so the button spans the width left between
                // the side insets.
                secondaryButton(
                    modifier = Modifier
                        .padding(
                            top = AppTheme.dimens.spacing.item,
                            bottom = AppTheme.dimens.spacing.section,
                        )
                        .padding(horizontal = AppTheme.dimens.spacing.screenEdge)
                        .fillMaxWidth()
                        .withTestId("BrabeRoSelectBottomContentSecondButton"),
                    text = stringResource(ResourceIds.secondButtonText),
                ) {
                    onEvent(SubscriptionAction.BackPressed)
                }
                }
            }
        }
    }
    // tween(1000) makes both the fade-in and the fade-out last 1000 ms.
    AnimatedVisibility(
        visible = state.showDialog,
        enter = fadeIn(animationSpec = tween(1000)), exit = fadeOut(animationSpec = tween(1000))
    ) {
        // The dialog's only callback is mapped to RetryClicked.
        ChangePeriodDialog {
            onEvent(SubscriptionAction.RetryClicked)
        }
    }
}
