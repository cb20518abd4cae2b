/*
 * Renders the subscription purchase flow in Compose from a SubscriptionViewModel. The view model's
 * state decides what is drawn. User input leaves PurchaseContent as PurchaseAction values passed
 * to viewModel.handleEvent. The view model answers with PurchaseEvent effects, and the collector
 * in SubscriptionPurchaseScreen turns them into navigation or sends them back as actions. The
 * given fragment supplies the activity and the child and parent fragment managers that those
 * effects use to open screens.
 */
package mvi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import app.subscription.carousel.SubscriptionsCarousel
import app.subscription.carousel.infoList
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
    // Delegated state: each new state recomposes the screen, and state.screenState then picks the
    // spinner, nothing, or the content.
    val state by viewModel.collectAsState()

    // Each effect is handled by one branch. FetchScreenData and FetchCardData go straight back to
    // the view model as the matching actions, so every reload passes through its action handling.
    viewModel.collectSideEffect { effect ->
        when (effect) {
            PurchaseEvent.FetchScreenData -> viewModel.handleEvent(PurchaseAction.FetchScreenData)
            PurchaseEvent.FetchCardData -> viewModel.handleEvent(PurchaseAction.FetchCardData)
            // Subscriptions sold by a partner are bought on the partner's page.
            is PurchaseEvent.BuyClicked -> effect.mtsPrimeLink?.let {
                // With a non-null mtsPrimeLink the URL opens in the activity. When the link is
                // null, the elvis falls through to the buy sheet, which is shown in the child
                // fragment manager so it belongs to this fragment.
                subscriptionRouter.openPaymentUrl(fragment.requireActivity(), it)
            } ?: SubscriptionBuyBottomSheet.newInstance(
                subscriptionId = effect.subscriptionId,
                paidSubscriptionId = effect.paidSubscriptionId,
                subscriptionType = effect.subscriptionType,
                purcahseScenario = effect.purchaseScenario,
            ).showSafely(fragment.childFragmentManager)

            is PurchaseEvent.OpenManagementClicked -> effect.mtsPrimeLink?.let {
                // Management uses the same link-or-fallback pattern, but the details screen goes
                // through the parent fragment manager, unlike the buy sheet, which uses the child
                // manager.
                subscriptionRouter.openPaymentUrl(fragment.requireActivity(), it)
            } ?: subscriptionRouter.showSubscriptionDetails(fragment.parentFragmentManager, effect.subscriptionId)

            is PurchaseEvent.OnInfoItemClicked -> fragment.openDeeplink(effect.deeplink)
            is PurchaseEvent.OpenMtsAdvertisingLink ->
                subscriptionRouter.openPaymentUrl(fragment.requireActivity(), effect.link)
        }
    }

    // Box draws its children in order, so the back arrow comes after the content and is drawn over
    // it at the box's default top-start position.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .systemBarsPadding()
            .withTestId("SubscriptionPurchaseScreen"),
    ) {
        when (state.screenState) {
            PurchaseScreenState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            // With Empty nothing is drawn, and only the back arrow remains.
            PurchaseScreenState.Empty -> Unit
            PurchaseScreenState.Content -> PurchaseContent(state, viewModel::handleEvent)
        }
        // The padding comes after clickable, so the 16 dp falls inside the clickable area and
        // enlarges the arrow's touch target.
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

/**
 * Lays out the selected subscription as a scrolling part and a fixed button under it. The
 * scrolling part holds the carousel, the info list and the optional advertising text. Every
 * interaction is reported through onEvent.
 */
@Composable
private fun PurchaseContent(
    state: SubscriptionPurchaseState,
    onEvent: (PurchaseAction) -> Unit,
) {
    // selectedSubscription may be null. Each use below goes through ?., so the carousel and info
    // list receive null instead of failing.
    val selected = state.selectedSubscription
    // The 48 dp top padding moves the content down from the box's top, where the back arrow is
    // drawn.
    Column(modifier = Modifier.fillMaxSize().padding(top = 48.dp)) {
        // weight(1f) gives the scrolling part all the height the button leaves, so the button
        // stays at the bottom while everything above it scrolls.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // hasUserSubscription is true only if some listed subscription has paid == true. A
            // null list, or paid values of null or false, give false.
            SubscriptionsCarousel(
                hasUserSubscription = state.subscriptionsInfo?.any { it.paid == true } == true,
                availableSubscriptions = state.subscriptionsInfo,
                selectedSubscriptionType = selected?.type,
                onEvent = onEvent,
            )
            infoList(subscriptionInfo = selected?.information, onEvent = onEvent)
            // The advertising row appears only when the state holds link text. A tap sends
            // MtsAdvertisingClick rather than opening anything here.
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
            // Management needs both paid == true and a non-null paidSubscriptionId. A paid
            // subscription whose paid id is null falls back to BuyClick. A paid one with an id
            // sends OpenManagement carrying that id.
            val paidId = selected?.paidSubscriptionId
            if (selected?.paid == true && paidId != null) onEvent(PurchaseAction.OpenManagement(paidId))
            else onEvent(PurchaseAction.BuyClick)
        }
    }
}
