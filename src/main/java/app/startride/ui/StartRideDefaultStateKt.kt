/*
 * Renders the default start-ride screen as a tab row over a horizontal pager of tariffs. Each page
 * stacks the tariff card, optional insurance, promo codes or minute packages, and legal text, with
 * a start button, its backdrop and an error dialog overlaid at the bottom and centre. All data is
 * read from StartRideState, and every user action leaves as a StartRideEvent through onEvent. Only
 * the pager position and a coroutine scope are held locally. The page index travels both ways: tab
 * taps emit OnPageChanged and animate the pager, and a LaunchedEffect keyed on the settled page
 * emits it after swipes.
 */
package app.startride.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import startride.StartRideEvent
import startride.StartRideState
import startride.StartRideEvent.OnAddPromocodeClicked
import startride.StartRideEvent.OnBankCardClicked
import startride.StartRideEvent.OnBuyPackagesClicked
import startride.StartRideEvent.OnChangeWelviRexTurnStatus
import startride.StartRideEvent.OnDialogDismissed
import startride.StartRideEvent.OnPageChanged
import startride.StartRideEvent.OnPromocodeCheckedChange
import startride.StartRideEvent.OnPromocodeClicked
import startride.StartRideEvent.OnStartClicked
import insurance4.InsuranceContent
import app.startride.ui.packages.PackagesContent
import app.promocodes.PromoCodesContent
import app.theme2.LegacyColors
import uikit.theme.AppTheme
import uikit.theme.withTestId
import ui.compose.StoriesTabRow
import ui.compose.TabStoriesIndicator
import ui.compose.loaderButton
import app.ui.codefield.ErrorDialog
import ru.altavan.feature_new_start_ride.impl.presentation.entity.TariffType
import kotlinx.coroutines.launch

/**
 * Stateless apart from pager and scroll positions: the caller must feed each emitted event back
 * into a new state, or the tab indicator, dialog and sections never change.
 */
@Composable
fun StartRideDefaultState(state: StartRideState, onEvent: (StartRideEvent) -> Unit) {
    // initialPage is used only when the pager state is first remembered, while the pageCount
    // lambda is read again on each use, so the pager follows the current rates list; with three
    // rates, pages 0 to 2 exist.
    val pagerState = rememberPagerState(initialPage = state.initialPage, pageCount = { state.rates.size })

    // animateScrollToPage suspends, and the tab click handler is not a coroutine, so scrolling is
    // launched in this composition-bound scope.
    val scope = rememberCoroutineScope()

    val selectedRate = state.selectedRate
    // The start button label; with no selected rate, the tariff string is formatted with an empty
    // name.
    val title = when {
        // A minute package with free minutes shows the remaining free minutes
        selectedRate?.tariffType == TariffType.MinutePackage &&
                state.tariffPackages.any { it.isFreeMinutePackage } -> {
            // any() above has matched, so this finds the same first free package; if several are
            // free, only the first one's minutes are shown.
            val freePackage = state.tariffPackages.firstOrNull { it.isFreeMinutePackage }
            stringResource(R.string.start_ride_free_minutes, freePackage?.remainingMinutes.toString())
        }

        // Minute package tariffs with no free package fall back to a fixed label without a count.
        selectedRate?.tariffType == TariffType.MinutePackage -> stringResource(R.string.start_ride_minute_package)
        else -> stringResource(R.string.start_ride_tariff, selectedRate?.name ?: "")
    }
    // This flag and hidePromocodes come from the selected rate, not from each page's rate, so
    // every page shows or hides these sections alike.
    val showInsurance = !selectedRate?.insuranceCost.isNullOrBlank()
    // Daily per-minute tariffs and minute packages show packages instead of promo codes
    val hidePromocodes =
            (selectedRate?.isDailyActive == true && selectedRate.tariffType == TariffType.Perminute) ||
            selectedRate?.tariffType == TariffType.MinutePackage

    // A Box so that the bottom spacer, button and dialog can be layered over the scrolling column;
    // later children draw on top of earlier ones.
    Box(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        Column {
            Spacer(modifier = Modifier.statusBarsPadding().height(12.dp))
            // The indicator follows state.currentPage rather than the pager, so it moves only once
            // the new state arrives after OnPageChanged.
            StoriesTabRow(
                Modifier.padding(start = 12.dp, end = 8.dp).withTestId("StartRideDefaultStoriesTab"),
                state.currentPage, state.rates.size,
                onTabClickListener = { page ->
                    onEvent(OnPageChanged(page))
                    scope.launch { pagerState.animateScrollToPage(page) }
                }
            ) { tabPositions -> TabStoriesIndicator(tabPositions, state.currentPage)
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Each page scrolls vertically on its own, with its own remembered scroll position.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
                pageSpacing = 2.dp
            ) { page ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .background(
                            colorResource(R.color.start_ride_page_background),
                            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        )
                        .navigationBarsPadding()
                ) {
                    // Guards against a page index past the end of the rates list. The page keeps
                    // its background but gets no content.
                    val rate = state.rates.getOrNull(page) ?: return@HorizontalPager
                    TariffContent(
                        rateView = rate, cardView = state.bankCard, isWelviRexChecked = state.isWelviRexTurnedOn, cashbackValue = state.welviRexBalance,
                        hasWelviRex = state.isWelviRexAvailable,
                        onCardClicked = { onEvent(OnBankCardClicked) },
                        onWelviRexSwitchClick = { onEvent(OnChangeWelviRexTurnStatus(it)) }
                    )
                    if (showInsurance) {
                        Spacer(modifier = Modifier.height(8.dp))
                        // Receives the same page rate as the tariff card, and forwards whatever
                        // event the insurance block emits without change.
                        InsuranceContent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(colorResource(R.color.start_ride_card_background), RoundedCornerShape(16.dp)),
                            state.rates.getOrNull(page), state.isInsuranceEnabled, state.isRenvaRaShown
                        ) {
                            onEvent(it)
                        }
                    }
                    // Example: a daily-active per-minute rate sets hidePromocodes but is not a
                    // minute package, so that page shows neither promo codes nor packages.
                    if (!hidePromocodes) {
                        Spacer(modifier = Modifier.height(8.dp))
                        PromoCodesContent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(colorResource(R.color.start_ride_card_background), RoundedCornerShape(16.dp)),
                            onAddClick = { onEvent(OnAddPromocodeClicked) }, onCheckedChange = { onEvent(OnPromocodeCheckedChange(it)) },
                            onPromocodeClicked = { onEvent(OnPromocodeClicked(it)) }, promocodes = state.discountPromocodes,
                            selectedPromocode = state.selectedPromocode,
                            state.isBelvaNoBlockedByRegion, state.isPromocodeLoading
                        )
                    } else if (state.selectedRate?.tariffType == TariffType.MinutePackage) {
                        Spacer(modifier = Modifier.height(8.dp))
                        // Gets onEvent directly as well as the buy callback, so package actions go
                        // straight to the same handler.
                        PackagesContent(
                            Modifier
                                .fillMaxWidth()
                                .background(
                                    LegacyColors.background,
                                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                                ),
                            { onEvent(OnBuyPackagesClicked) },
                            state.tariffPackages,
                            state.isPackagesLoading,
                            onEvent
                        )
                        // A strip in the card background colour under the packages block.
                        Spacer(
                            modifier = Modifier
                                .height(10.dp)
                                .fillMaxWidth()
                                .background(colorResource(R.color.start_ride_card_background))
                        )
                    }
                    // In this branch the third LegalText argument is always false, and in the else
                    // branch always true. Only the non-package case is clipped to the themed top
                    // corners.
                    if (state.selectedRate?.tariffType != TariffType.MinutePackage) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Box(
                            modifier = Modifier.clip(
                                RoundedCornerShape(
                                    topStart = AppTheme.dimens.radius.medium,
                                    topEnd = AppTheme.dimens.radius.medium
                                )
                            )
                        ) {
                            LegalText(
                                state.isRenvaRaShown && showInsurance, onEvent,
                                state.selectedRate?.tariffType == TariffType.MinutePackage
                            )
                        }
                    } else {
                        LegalText(
                            state.isRenvaRaShown && showInsurance, onEvent,
                            state.selectedRate?.tariffType == TariffType.MinutePackage
                        )
                    }
                    // Trailing space at the end of each page, below the overlaid button area, in
                    // the secondary background colour.
                    Spacer(
                        modifier = Modifier
                            .height(192.dp)
                            .fillMaxWidth()
                            .background(AppTheme.colors.background.secondary)
                    )
                }
            }
        }
        // An opaque 80dp backdrop behind the button. It is declared before the button so the
        // button draws on top of it.
        Spacer(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(80.dp)
                .background(LegacyColors.background)
                .navigationBarsPadding()
        )
        // The label is the title computed above, and a spinner is shown while state.isLoading is
        // set.
        loaderButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp)
                .padding(horizontal = 20.dp)
                .navigationBarsPadding()
                .withTestId("StartRideDefaultButton"),
            loading = state.isLoading,
            text = title,
            onClick = {
                if (state.bankCard.isNeedToRelinkCard == true) {
                    // When the card must be relinked, the tap opens the card flow instead of
                    // starting; a null flag counts as no relink needed.
                    onEvent(OnBankCardClicked)
                } else {
                    onEvent(OnStartClicked)
                }
            }
        )
        // The dialog is shown only when the flag is set and a text is present.
        AnimatedVisibility(
            visible = state.isShowErrorDialog && state.errorText != null,
            modifier = Modifier.align(Alignment.Center)
        ) {
            // AnimatedVisibility keeps composing its content during the exit animation, by which
            // time errorText may already be null, so this returns early and draws nothing.
            val errorText = state.errorText ?: return@AnimatedVisibility
            // Dismissal only emits the event; the dialog hides once the state clears
            // isShowErrorDialog or errorText.
            ErrorDialog(errorText, stringResource(R.string.ok), onDismiss = { onEvent(OnDialogDismissed) })
        }
    }

    // Reports every settled page change, including swipes
    LaunchedEffect(pagerState.settledPage) {
        // Runs whenever the pager settles on a new page, so swipes report OnPageChanged too; a
        // tab tap reports it twice, once from onSelect and once here after the scroll.
        onEvent(OnPageChanged(pagerState.settledPage))
    }
}
