package premium.selectperiod.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.subscription.premium.BrabeRoSelectPeriodState
import app.subscription.premium.SubscriptionAction
import ui.compose.bottomSheetDragger
import uikit.theme.AppTheme

/**
 * The period sheet with its purchase controls: header, periods, legals and the bottom content of
 * the entry point (the card and buy button, or the card and period change). When the paid period
 * is the selected one there is nothing to change, so the management sheet offers only going back.
 * After a period change the confirmation dialog replaces the sheet body.
 */
@Composable
internal fun SelectAndBuyContent(
    state: BrabeRoSelectPeriodState,
    onEvent: (SubscriptionAction) -> Unit,
) {
    if (!state.showDialog) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(
                    color = AppTheme.colors.background.surface,
                    shape = RoundedCornerShape(
                        topStart = AppTheme.dimens.corners.large,
                        topEnd = AppTheme.dimens.corners.large,
                    ),
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            bottomSheetDragger(modifier = Modifier.padding(top = AppTheme.dimens.spacing.handle))
            HeaderContent(state.selectPeriodSheetEntryPoint) {
                onEvent(SubscriptionAction.BackPressed)
            }
            Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.section))
            PeriodsView(
                periods = state.periods,
                selectedPeriod = state.selectedPeriod,
            ) {
                onEvent(SubscriptionAction.PeriodViewSelected(it))
            }
            LegalsContent(state.selectPeriodSheetEntryPoint, onEvent)
            BottomContent(
                sheetEntryPoint = state.selectPeriodSheetEntryPoint,
                defaultCard = state.defaultCard,
                view = state.selectedPeriod,
                isCanceled = state.isPaidPeriodSelected,
                onCardClicked = { onEvent(SubscriptionAction.PeriodConfirmed) },
                onBuyClicked = { onEvent(SubscriptionAction.BuyClicked) },
                onChangePeriodClicked = { onEvent(SubscriptionAction.PeriodChangeRequested) },
                onBackClicked = { onEvent(SubscriptionAction.BackPressed) },
            )
        }
    }
    AnimatedVisibility(
        visible = state.showDialog,
        enter = fadeIn(animationSpec = tween(1000)),
        exit = fadeOut(animationSpec = tween(1000)),
    ) {
        ChangePeriodDialog {
            onEvent(SubscriptionAction.RetryClicked)
        }
    }
}
