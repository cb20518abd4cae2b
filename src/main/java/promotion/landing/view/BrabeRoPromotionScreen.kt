/*
 * Composable view of SubscriptionZalvaZoViewModel. Collected state picks the spinner, the retry
 * text or the landing. Collected side effects go to handleEffect, which maps each
 * PromotionLandingEffect to a sheet, a back-stack pop, the processing screen or a URL dialog. Taps
 * in LandingContent reach the view model only as PromotionLandingAction values passed to
 * handleEvent. The sheet, dialog and router come from Koin by default and can also be passed in.
 */
package promotion.landing.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.cardselect.CardSelectListener
import app.cardselect.CardSelectSheet
import app.resources.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import plus.promotion.landing.LandingState
import premiumapi.BrabeRoSubscriptionRouter
import promotion.landing.PromotionLandingAction
import promotion.landing.PromotionLandingEffect
import promotion.landing.PromotionLandingState
import promotion.landing.SubscriptionZalvaZoViewModel
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_subscription.mts_premium.impl.promotion.presentation.landing.entity.LegalType
import uikit.theme.withTestId
import webdialog.UrlDialogLauncher

/**
 * The premium landing: its sections, the premium period and the card the purchase uses, the
 * rules links and the buy button. The hosting fragment is the card sheet's and the period
 * sheet's listener, so both sheets open on its child fragment manager.
 */
@Composable
fun BrabeRoPromotionScreen(
    cardSelectListener: CardSelectListener,
    viewModel: SubscriptionZalvaZoViewModel,
    cardSelectSheet: CardSelectSheet = koinInject(),
    urlDialogLauncher: UrlDialogLauncher = koinInject(),
    brabeRoSubscriptionRouter: BrabeRoSubscriptionRouter = koinInject(),
) {
    val state by viewModel.collectAsState()
    // The listener is cast to Fragment without a check, so whatever is passed as
    // cardSelectListener must be a Fragment, or this throws ClassCastException.
    val fragment = cardSelectListener as Fragment
    // This scope belongs to the composition; the card sheet is shown from a coroutine in it, and
    // that coroutine is cancelled when the composition is left.
    val scope = rememberCoroutineScope()
    viewModel.collectSideEffect { effect ->
        handleEffect(effect, fragment, cardSelectSheet, urlDialogLauncher, brabeRoSubscriptionRouter, scope)
    }
    Box(modifier = Modifier.fillMaxSize().withTestId("BrabeRoPromotionScreen")) {
        when (state.screenState) {
            LandingState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            // The error state shows only the landing title; tapping it sends OnFetchData, which
            // goes back to Loading and fetches again.
            LandingState.Error -> Text(
                text = stringResource(R.string.landing_subscription_title),
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable { viewModel handleEvent PromotionLandingAction.OnFetchData },
            )
            // handleEvent is passed as a function reference, so LandingContent depends only on the
            // action type.
            LandingState.Content -> LandingContent(state, viewModel::handleEvent)
        }
    }
}

/**
 * Draws the content state top to bottom in a scrolling column; each tappable element only sends an
 * action and never navigates by itself.
 */
@Composable
private fun LandingContent(state: PromotionLandingState, onEvent: (PromotionLandingAction) -> Unit) {
    val info = state.landingInfo
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Text(
            text = "×",
            modifier = Modifier
                .clickable { onEvent(PromotionLandingAction.OnCloseClicked) }
                .withTestId("BrabeRoPromotionClose"),
        )
        Text(text = stringResource(R.string.landing_subscription_title))
        // With landingInfo null, no section texts appear; otherwise the five lists are joined in
        // this fixed order, and each why-is-it-needed item shows its title and text separated by a
        // space.
        info?.let {
            (it.howItWorksInformation.map { item -> item.text } +
                it.scootersInformation.map { item -> item.text } +
                it.powerbanksInformation.map { item -> item.text } +
                it.whyIsItNeededInformation.map { item -> item.title + " " + item.text } +
                it.whatElseDoesInformation.map { item -> item.text })
                .forEach { text -> Text(text = text, modifier = Modifier.padding(vertical = 4.dp)) }
        }
        // A selected period shows its periodText and price joined by a space; with no period, the
        // landing info's price is shown, or an empty string if that is missing too.
        Text(
            text = state.selectedPeriod?.let { period -> period.periodText + " " + period.price } ?: info?.price.orEmpty(),
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable { onEvent(PromotionLandingAction.OnPeriodClicked) }
                .withTestId("BrabeRoPromotionPeriod"),
        )
        Text(
            text = state.cardView.cardNumberText,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .clickable { onEvent(PromotionLandingAction.OnBindCardClicked) }
                .withTestId("BrabeRoPromotionCard"),
        )
        Text(
            text = stringResource(R.string.legals_premium_link),
            modifier = Modifier.clickable { onEvent(PromotionLandingAction.OnOpenPolicyClicked(LegalType.PREMIUM_RULES)) },
        )
        // This entry opens the partners-discounts URL, labelled with the subscription name string.
        Text(
            text = stringResource(R.string.prime_subscription_name),
            modifier = Modifier.clickable { onEvent(PromotionLandingAction.OnPartnersDiscountsClicked) },
        )
        // The button always sends OnBuyClicked; the view model decides between the card sheet and
        // processing.
        Button(
            onClick = { onEvent(PromotionLandingAction.OnBuyClicked) },
            modifier = Modifier
                .fillMaxWidth()
                .withTestId("BrabeRoPromotionBuy"),
        ) {
            Text(text = stringResource(R.string.subscriptionBuyButton))
        }
    }
}

/**
 * Runs for each side effect. requireActivity throws if the fragment is detached. Closing and
 * processing use the activity's fragment manager, while both sheets use the fragment's child
 * manager.
 */
private fun handleEffect(
    effect: PromotionLandingEffect,
    fragment: Fragment,
    cardSelectSheet: CardSelectSheet,
    urlDialogLauncher: UrlDialogLauncher,
    brabeRoSubscriptionRouter: BrabeRoSubscriptionRouter,
    scope: CoroutineScope,
) {
    val activity = fragment.requireActivity()
    when (effect) {
        PromotionLandingEffect.Close -> activity.supportFragmentManager.popBackStack()
        // The card sheet is shown on the child fragment manager with the premium_landing entry
        // point string.
        PromotionLandingEffect.OpenCardSelect -> scope.launch {
            cardSelectSheet.show(activity, CardSelectSheetArgument(entryPoint = "premium_landing"), fragment.childFragmentManager)
        }
        // The sheet reports the chosen period back to the hosting fragment (PeriodSheetHost).
        is PromotionLandingEffect.OpenPeriodSheet -> brabeRoSubscriptionRouter.showChangePeriodSheet(
            fragmentManager = fragment.childFragmentManager,
            screenResultKey = null,
            entryPoint = BrabeRoSelectPeriodSheetEntryPoint.Landing,
        )
        is PromotionLandingEffect.OpenSubscriptionProcess -> brabeRoSubscriptionRouter.openSubscriptionProcess(
            supportFragmentManager = activity.supportFragmentManager,
            entryPoint = effect.entryPoint,
            periodType = effect.periodType,
        )
        is PromotionLandingEffect.OpenWebView -> urlDialogLauncher.show(activity.supportFragmentManager, effect.url, "")
    }
}
