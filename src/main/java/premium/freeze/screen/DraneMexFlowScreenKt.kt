/*
 * Shows a multi-step flow as one Compose screen driven by a view model. The screen collects the
 * view model's state and uses its screenState to pick the sub-screen to show, animating between
 * them. Each sub-screen sends its events back to the view model's handleEvent. Side effects go
 * through handleSideEffect instead: a close pops the fragment back stack, and an error shows a
 * toast on the fragment.
 */
package premium.freeze.screen

import store.observeState
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.dranemex.ui.HoldCancelOfferScreen
import app.resources.StatusMessage
import app.resources.showToastForFragment
import app.screen.event.DraneMexEntryViewModel
import app.screen.event.DraneMexState
import app.screen.event.ScreenEffect
import app.uikit.theme.AppTheme
import androidx.compose.ui.graphics.Color
import premium.freeze.cancelled.CancelledScreen
import app.zalvito.DraneMexFinishScreen
import premium.freeze.loading.LoadingScreen
import dranemex.secondcanceloffer.SecondCancelOfferScreen
import uikit.theme.AppTheme as AppTheme2
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryState
import subscription.freeze.ui.showOfferScreen
import ui.base.ConstantsFragment
import ui.compose.SystemBarsConfiguration
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import uikit.theme.testId

@Composable
fun DraneMexFlowScreen(
    modifier: Modifier = Modifier,
    fragment: ConstantsFragment,
    viewModel: DraneMexEntryViewModel
) {
    // This is a hard cast, so hosting this composable in a context that is not a FragmentActivity
    // throws ClassCastException.
    val activity = LocalContext.current as FragmentActivity
    // The property is delegated, so every new state recomposes whatever reads it below.
    val state: DraneMexState by viewModel.collectAsState()

    // Every side effect is passed to handleSideEffect along with the fragment and activity
    // captured by this composition.
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(sideEffect, fragment, activity)
    }

    AppTheme {
        // The Scaffold gets a fresh Modifier for insets and the test tag, while the caller's
        // modifier goes to AnimatedContent along with the Scaffold padding. Enter and exit both
        // slide left, so every state change looks like a forward step, even when the flow goes
        // back.
        Scaffold(modifier = Modifier
            .imePadding()
            .systemBarsPadding()
            .testId("DraneMexScreen")) { paddingValues ->
            AnimatedContent(
                targetState = state.screenState,
                modifier = modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                transitionSpec = {
                    val enterTransition = fadeIn() + slideIntoContainer(SlideDirection.Left)
                    val exitTransition = fadeOut() + slideOutOfContainer(SlideDirection.Left)

                    enterTransition togetherWith exitTransition
                },
                label = "",
            ) { targetState ->
                when (targetState) {
                    // Only screenState chooses the branch. The bodies read their fields from the
                    // current state rather than from targetState, so a screen that is animating
                    // out shows the newest values.
                    DraneMexEntryState.CancelledScreen -> {
                        CancelledScreen(
                            cancellationDate = state.cancellationDate,
                            onEvent = viewModel::handleEvent
                        )
                    }

                    DraneMexEntryState.ZalviToScreen -> {
                        DraneMexFinishScreen(
                            freezeOfferPrice = state.freezeOfferPrice,
                            endFreezeDate = state.endFreezeDate,
                            onEvent = viewModel::handleEvent
                        )
                    }

                    DraneMexEntryState.FirstCancelOfferScreen -> {
                        showOfferScreen(
                            freezeOfferPrice = state.freezeOfferPrice,
                            benefitsItems = state.benefitsItems,
                            onEvent = viewModel::handleEvent
                        )
                    }

                    DraneMexEntryState.SecondCancelOfferScreen -> {
                        // The cashback balance and its display flag are passed in as the
                        // parameters named feature and tag.
                        SecondCancelOfferScreen(
                            feature = state.cashbackBalance,
                            tag = state.shouldShowCashbackContent,
                            freezeOfferPrice = state.freezeOfferPrice,
                            currentSubscriptionPrice = state.currentSubscriptionPrice,
                            onEvent = viewModel::handleEvent
                        )
                    }

                    DraneMexEntryState.LoadingState -> {
                        // The loading screen gets only the event callback and reads no state
                        // fields.
                        LoadingScreen(
                            onEvent = viewModel::handleEvent
                        )
                    }

                    DraneMexEntryState.HoldCancelOfferScreen ->{
                        // Takes the same four state values as the second offer screen, with
                        // cashbackBalance passed as titleRes and shouldShowCashbackContent as
                        // isActive.
                        HoldCancelOfferScreen(
                            titleRes = state.cashbackBalance,
                            isActive = state.shouldShowCashbackContent,
                            freezeOfferPrice = state.freezeOfferPrice,
                            currentSubscriptionPrice = state.currentSubscriptionPrice,
                            onEvent = viewModel::handleEvent
                        )

                    }

                }
            }
        }
    }

    // Runs after the content on each recomposition. It makes the status bar transparent with
    // statusBarDark false and tints the navigation bar with the background container colour from
    // AppTheme2's current colour scheme.
    SystemBarsConfiguration(
        statusBarColor = Color.Transparent,
        navigationBarColor = AppTheme2.current.colorScheme.backgroundContainerColor,
        statusBarDark = false
    )
}

/**
 * Maps each ScreenEffect to a single UI action. The fragment is used only for the toast and the
 * activity only for the back stack.
 */
fun handleSideEffect(
    sideEffect: ScreenEffect,
    fragment: ConstantsFragment,
    activity: FragmentActivity
) {
    when (sideEffect) {
        // Closing leaves the screen through the activity's support fragment manager rather than by
        // changing screenState. The error message is wrapped as a red StatusMessage.
        ScreenEffect.CloseScreen -> activity.supportFragmentManager.popBackStack()
        is ScreenEffect.ShowErrorToast -> fragment.showToastForFragment(StatusMessage.RedMessage(sideEffect.message))
    }
}
