package mvi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.payment.utils.openDeeplink
import app.purchase.mvi.PurchaseAction
import app.purchase.mvi.PurchaseEvent
import app.purchase.mvi.PurchaseScreenState
import app.purchase.mvi.SubscriptionPurchaseState
import app.purchase.mvi.SubscriptionViewModel
import app.ui.buttons.primaryButton
import org.koin.compose.koinInject
import subscription.buysheet.SubscriptionBuyBottomSheet
import subscription.purchase.PurchaseFlowNavigator
import uikit.theme.AppTheme
import uikit.theme.withTestId

/**
 * The subscription choice: the carousel of the available subscriptions, the selected one's info
 * items and advertising link, and its buy (or manage, once paid) button. The view model's effects
 * open the buy sheet, the management screen, links and deeplinks, or ask it to reload.
 */
@Composable
internal fun SubscriptionPurchaseScreen(
    fragment: Fragment,
    viewModel: SubscriptionViewModel,
    onBackClick: () -> Unit,
    subscriptionRouter: PurchaseFlowNavigator = koinInject(),
) {
    val state by viewModel.collectAsState()

    viewModel.collectSideEffect { effect ->
        when (effect) {
            PurchaseEvent.FetchScreenData -> viewModel.handleEvent(PurchaseAction.FetchScreenData)
            PurchaseEvent.FetchCardData -> viewModel.handleEvent(PurchaseAction.FetchCardData)
            // Subscriptions sold by a partner are bought on the partner's page.
            is PurchaseEvent.BuyClicked -> effect.mtsPrimeLink?.let {
                subscriptionRouter.openPaymentUrl(fragment.requireActivity(), it)
            } ?: SubscriptionBuyBottomSheet.newInstance(
                subscriptionId = effect.subscriptionId,
                paidSubscriptionId = effect.paidSubscriptionId,
                subscriptionType = effect.subscriptionType,
                purcahseScenario = effect.purchaseScenario,
            ).showSafely(fragment.childFragmentManager)

            is PurchaseEvent.OpenManagementClicked -> effect.mtsPrimeLink?.let {
                subscriptionRouter.openPaymentUrl(fragment.requireActivity(), it)
            } ?: subscriptionRouter.showSubscriptionDetails(fragment.parentFragmentManager, effect.subscriptionId)

            is PurchaseEvent.OnInfoItemClicked -> fragment.openDeeplink(effect.deeplink)
            is PurchaseEvent.OpenMtsAdvertisingLink ->
                subscriptionRouter.openPaymentUrl(fragment.requireActivity(), effect.link)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding()
            .withTestId("SubscriptionPurchaseScreen"),
    ) {
        when (state.screenState) {
            PurchaseScreenState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            PurchaseScreenState.Empty -> Unit
            PurchaseScreenState.Content -> PurchaseContent(state, viewModel::handleEvent)
        }
        Text(
            text = "\u2190",
            style = AppTheme.typography.title3,
            modifier = Modifier
                .clickable(onClick = onBackClick)
                .padding(16.dp)
                .withTestId("SubscriptionPurchaseBack"),
        )
    }
}

@Composable
private fun PurchaseContent(
    state: SubscriptionPurchaseState,
    onEvent: (PurchaseAction) -> Unit,
) {
    val selected = state.selectedSubscription
    Column(modifier = Modifier.fillMaxSize().padding(top = 48.dp)) {
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // The carousel: one card a subscription, the selected one outlined.
            Row(modifier = Modifier.horizontalScroll(rememberScrollState()).padding(top = 24.dp, start = 20.dp)) {
                state.subscriptionsInfo?.forEachIndexed { index, subscription ->
                    Column(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .width(170.dp)
                            .border(2.dp, if (subscription == selected) Color.Black else Color.LightGray, RoundedCornerShape(24.dp))
                            .clickable { onEvent(PurchaseAction.SubscriptionClick(subscription)) }
                            .padding(16.dp)
                            .withTestId("SubscriptionCarouselItem$index"),
                    ) {
                        Text(text = subscription.price.orEmpty(), style = AppTheme.typography.title3)
                        Text(text = subscription.shortDescription.orEmpty(), style = AppTheme.typography.bodyMd)
                    }
                }
            }
            // The selected subscription's info items; those with a deeplink open it.
            selected?.information?.forEachIndexed { index, info ->
                Text(
                    text = info.text,
                    style = AppTheme.typography.bodyMMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = info.deeplink != null) { onEvent(PurchaseAction.InfoItemClick(info.deeplink)) }
                        .padding(horizontal = 20.dp, vertical = 12.dp)
                        .withTestId("SubscriptionPurchaseInfoItem$index"),
                )
            }
            state.mtsAdvertisingLink?.let {
                Text(
                    text = it,
                    style = AppTheme.typography.bodyMd,
                    modifier = Modifier
                        .clickable { onEvent(PurchaseAction.MtsAdvertisingClick) }
                        .padding(20.dp)
                        .withTestId("SubscriptionPurchaseAdvertising"),
                )
            }
        }
        // A paid subscription is managed rather than bought again.
        primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .height(48.dp)
                .withTestId("SubscriptionPurchaseButton"),
            text = state.subscriptionLabel,
        ) {
            val paidId = selected?.paidSubscriptionId
            if (selected?.paid == true && paidId != null) onEvent(PurchaseAction.OpenManagement(paidId))
            else onEvent(PurchaseAction.BuyClick)
        }
    }
}
