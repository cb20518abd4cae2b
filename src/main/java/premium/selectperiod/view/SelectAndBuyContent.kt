package premium.selectperiod.view

import androidx.compose.runtime.Composable
import app.subscription.premium.BrabeRoSelectPeriodState
import app.subscription.premium.SubscriptionAction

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
    // The set-period sheet's header, periods and dialog, with the legals and purchase controls
    // below the periods in place of its back button.
    BrabeRoSetPeriodContent(state, onEvent) {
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
