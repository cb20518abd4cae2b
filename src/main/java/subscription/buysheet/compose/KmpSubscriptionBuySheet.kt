/*
 * Draws the buy sheet from the view model's state and carries events both ways. Taps become
 * SubscriptionEvents sent to handleEvent. The view model's effects are handled here by calling the
 * card choice sheet, the purchase flow navigator or the URL dialog launcher, all of which come
 * from Koin by default. While state.showDialog is true, the period change dialog replaces the
 * whole sheet content. The host BottomSheetFragment supplies the activity, context and fragment
 * managers, and onClose is called after handing off to the purchase or management screens.
 */
package subscription.buysheet.compose

import android.widget.Toast
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cardselect.CardSelectSheet
import app.cards.PaymentCard
import app.ui.buttons.primaryButton
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import subscription.purchase.ProcessingType
import subscription.purchase.PurchaseFlowNavigator
import subscription.syvelia2.ChangePeriodDialog
import subscription.syvelia2.animateItemConfig
import syvelia.SubscriptionBuyEffect
import syvelia.SubscriptionBuyViewModel
import syvelia.SubscriptionEvent
import syvelia.SubscriptionSyveLiaState
import syvelia.SyveLiaItemContent
import ui.base.BottomSheetFragment
import ui.compose.bottomSheetDragger
import uikit.theme.AppTheme
import uikit.theme.withTestId
import webdialog.UrlDialogLauncher

/**
 * The buy sheet of one subscription: its periods, the payment card and the buy button (for a paid
 * subscription: the period change and the management link), with the partner's links. The view
 * model's effects open the card choice, the purchase processing or the management screen.
 */
@Composable
fun KmpSubscriptionBuySheet(
    scope: BottomSheetFragment,
    vm: SubscriptionBuyViewModel,
    onClose: () -> Unit,
    subscriptionRouter: PurchaseFlowNavigator = koinInject(),
    cardSelectSheet: CardSelectSheet = koinInject(),
    urlDialogLauncher: UrlDialogLauncher = koinInject(),
) {
    // State is read through delegation, so each change recomposes this function and picks again
    // between the dialog and the content.
    val state by vm.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    vm.collectSideEffect { effect ->
        when (effect) {
            // OnFetchData is sent straight back to the view model as FetchData, so the view model
            // triggers its own reload through the effect stream.
            SubscriptionBuyEffect.OnFetchData -> vm.handleEvent(SubscriptionEvent.FetchData)
            // The call runs in the scope remembered by this composable, so it is cancelled if the
            // sheet leaves the composition.
            SubscriptionBuyEffect.OpenCardSelectSheet -> coroutineScope.launch {
                cardSelectSheet.show(
                    activity = scope.requireActivity(),
                    argument = CardSelectSheetArgument(entryPoint = "subscription_buy_sheet"),
                    fragmentManager = scope.childFragmentManager,
                )
            }

            is SubscriptionBuyEffect.OnOpenManagement -> {
                // The details screen opens on the activity's fragment manager rather than the
                // sheet's own, so it does not depend on the sheet that onClose is called for next.
                subscriptionRouter.showSubscriptionDetails(scope.requireActivity().supportFragmentManager, effect.paidSubscriptionId)
                onClose()
            }

            is SubscriptionBuyEffect.OnErrorToast ->
                Toast.makeText(scope.requireContext(), effect.message, Toast.LENGTH_SHORT).show()

            is SubscriptionBuyEffect.OpenSubscriptionProcessScreen -> {
                // The purchase always starts as ProcessingType.PURCHASE; the period, subscription
                // type and scenario come from the effect as the view model chose them.
                subscriptionRouter.startSubscriptionPurchase(
                    fragmentManager = scope.requireActivity().supportFragmentManager,
                    processingType = ProcessingType.PURCHASE,
                    subscriptionId = effect.subscriptionId,
                    periodType = effect.periodType,
                    subscriptionType = effect.subscriptionType,
                    purchaseScenario = effect.purchaseScenario,
                )
                onClose()
            }

            is SubscriptionBuyEffect.OpenMtsDetailsLink ->
                urlDialogLauncher.show(scope.childFragmentManager, effect.mtsDetailsClick, "")

            is SubscriptionBuyEffect.OpenMtsPolicyLink ->
                urlDialogLauncher.show(scope.childFragmentManager, effect.policyLink, "")
        }
    }

    // The dialog and the sheet content are never shown together. Dismissing sends
    // DismissDialogClick, and the view model decides when showDialog becomes false.
    if (state.showDialog) {
        ChangePeriodDialog { vm.handleEvent(SubscriptionEvent.DismissDialogClick) }
    } else {
        BuySheetContent(state, vm::handleEvent)
    }
}

/**
 * The column order sets the layout from the top: dragger, periods, card row, button, links, then
 * SyveLiaItemContent.
 */
@Composable
private fun BuySheetContent(
    state: SubscriptionSyveLiaState,
    onEvent: (SubscriptionEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .background(AppTheme.colors.background.surface, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .withTestId("SubscriptionBuySheet"),
    ) {
        bottomSheetDragger(modifier = Modifier.padding(top = 8.dp))
        // Each period receives its index, which is used only in its test tag.
        state.periods.forEachIndexed { index, period ->
            PeriodItem(state, period, index, onEvent)
        }
        // The card row shows the default card's number; tapping it sends CardClick, which the view
        // model can answer with OpenCardSelectSheet.
        Text(
            text = state.defaultCard.cardNumberText,
            style = AppTheme.typography.bodyMd,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onEvent(SubscriptionEvent.CardClick) }
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .withTestId("SubscriptionBuySheetCard"),
        )
        // If selectedPeriod is null, the left side is null, so the comparison is true only when
        // paidPeriod is null as well.
        val paidPeriodSelected = state.isSubscriptionPaid && state.selectedPeriod?.period == state.paidPeriod
        // A paid subscription changes its period; a new one is bought.
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(48.dp)
                .withTestId("SubscriptionBuySheetButton"),
            text = state.selectedPeriod?.buttonBuyPriceText.orEmpty(),
        ) {
            // For example, an unpaid subscription gives BuyClick whatever period is selected. A
            // paid one with a different period selected gives ChangePeriodClick, and a paid one
            // with the paid period selected gives OpenManagementClick. With no period selected,
            // the button has empty text but still responds to taps.
            when {
                !state.isSubscriptionPaid -> onEvent(SubscriptionEvent.BuyClick)
                !paidPeriodSelected -> onEvent(SubscriptionEvent.ChangePeriodClick)
                else -> onEvent(SubscriptionEvent.OpenManagementClick(state.paidSubscriptionId))
            }
        }
        // Each link puts the URL it displays into its click event.
        LinkText(state.mtsDetailsUrl, "SubscriptionBuySheetDetails") { onEvent(SubscriptionEvent.MtsDetailsClick(it)) }
        LinkText(state.mtsPrimePolicyUrl, "SubscriptionBuySheetPolicy") { onEvent(SubscriptionEvent.MtsPolicyClick(it)) }
        SyveLiaItemContent()
    }
}

@Composable
private fun PeriodItem(
    state: SubscriptionSyveLiaState,
    period: SubscriptionPeriodView,
    index: Int,
    onEvent: (SubscriptionEvent) -> Unit,
) {
    // The transition's target is whether this period equals the selected one, so changing the
    // selection flips the target for two items, the old one and the new one.
    val transition = updateTransition(period == state.selectedPeriod, label = "period item")
    val config = animateItemConfig(transition, state.subscriptionType)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .border(config.borderStroke, RoundedCornerShape(16.dp))
            .background(config.backgroundColor, RoundedCornerShape(16.dp))
            .clickable { onEvent(SubscriptionEvent.PeriodSelect(period)) }
            .padding(16.dp)
            .withTestId("SubscriptionBuySheetPeriod$index"),
    ) {
        Text(text = "${period.periodText}  ${period.price}", style = AppTheme.typography.bodyMd)
    }
}

@Composable
private fun LinkText(url: String, tag: String, onClick: (String) -> Unit) {
    // Links the flag config doesn't give are left out.
    if (url.isNotEmpty()) {
        Text(
            text = url,
            style = AppTheme.typography.bodyMd,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(url) }
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .withTestId(tag),
        )
    }
}
