/*
 * Builds the purchase sheet for a minutes package from LorroDorState. A scrolling list shows the
 * close row, header, package picker, a shared content item and the footer, and a panel pinned to
 * the bottom holds the subscription discount container and the buy button. Flags, labels and the
 * purchase type are derived from the state on each recomposition. Every user action is sent as an
 * Event3 through onEvent rather than changing state here.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import resources.R
import ru.altavan.base_tariffs.api.entity.TariffPackagesAvailableView
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import app.tariff4.PurchaseType
import app.tariff4.Event3
import app.tariff4.LorroDorState
import app.theme2.ChartPalettes
import uikit.theme.withTestId
import uikit.theme.AppTheme
import ui.theme.widgets.HorizontalDivider

@Composable
internal fun LorroDorSyveLia(
    state: LorroDorState,
    onEvent: (Event3) -> Unit,
) {
    // Remembered so the scroll position survives recomposition and can be driven by the effect
    // below.
    val listState: LazyListState = rememberLazyListState()

    // The first package flagged isDiscountIncluded decides whether adding a subscription is
    // offered at all. If no package has the flag, both flags derived below are false.
    val subscriptionDealIncluded: TariffPackagesAvailableView? =
        state.packages.firstOrNull { it.isDiscountIncluded }
    val isAddSubscriptionAvailable: Boolean = subscriptionDealIncluded != null
    // True only when the user has no subscription, a discount package exists and the discount
    // switch is on. The footer receives this value.
    val isSubscriptionFeatureHidden: Boolean =
        state.userSubscriptionType == null && isAddSubscriptionAvailable && state.isAddSubscriptionDiscountSwitchOn

    // without an active subscription the discount package also needs a subscription that can be offered
    val isDiscountPackageVisible: Boolean = if (state.userSubscriptionType == null) {
        state.presaleSubscriptionVisible && isAddSubscriptionAvailable && state.availableSubscriptionType != null
    } else {
        // A user who already has a subscription sees the discount package whenever one exists.
        isAddSubscriptionAvailable
    }
    val isMtsPrime = state.availableSubscriptionType == SubscriptionType.MTS_PRIME

    // Any other subscription type, including null, maps to an empty name.
    val availableSubscriptionName = when (state.availableSubscriptionType) {
        SubscriptionType.PLUS -> stringResource(R.string.subscription_plus_name)
        SubscriptionType.MTS_PRIME -> stringResource(R.string.subscription_mts_prime_name)
        else -> ""
    }
    val selectedPackage = state.selectedPackage
    // For users without a subscription, the switch alone picks the title. With the switch on, the
    // with-subscription string is filled with the minutes and the name. With the switch off, or
    // for any existing subscriber, the minutes-only string is used.
    val selectedPackageTitle =
        if (state.userSubscriptionType == null && state.isAddSubscriptionDiscountSwitchOn) {
            stringResource(
                R.string.tariff_package_minutes_with_subscription,
                selectedPackage?.minutes.toString(),
                availableSubscriptionName,
            )
        } else {
            stringResource(
                R.string.tariff_package_minutes,
                selectedPackage?.minutes.toString(),
            )
        }
    // Existing subscribers always buy just minutes. Otherwise the bundle is chosen only when the
    // discount package is visible and the switch is on, so a switch that is on while the package
    // is hidden still yields MinutesPackage.
    val purchaseType = when {
        state.userSubscriptionType != null -> PurchaseType.MinutesPackage
        isDiscountPackageVisible && state.isAddSubscriptionDiscountSwitchOn -> PurchaseType.PackageAndSubscriptionBundle
        else -> PurchaseType.MinutesPackage
    }
    // The bottom panel is drawn over the list, so the list is padded by 150dp when the discount
    // container is shown and by the footer height otherwise.
    val bottomPadding = if (isDiscountPackageVisible) 150.dp else AppTheme.dimens.sizes.footerHeight

    // Keyed on the expanded flag, the effect restarts on each change but scrolls only when the
    // flag becomes true.
    LaunchedEffect(state.isConditionsListExpanded) {
        if (state.isConditionsListExpanded) {
            // Index 3 is the fourth item, the one built from lazyTariffItems, and it is placed
            // with a 500 pixel offset. Adding or reordering items above it changes which item this
            // call targets.
            listState.scrollToItem(
                3,
                CONDITIONS_ANIMATE_OFFSET,
            )
        }
    }

    // Content for the list's fourth item comes from a shared holder instead of a per-call item
    // class like the others.
    val lazyTariffItems = LorroDorSyveLiaSingletons.syveLiaItemContent

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 12.dp)
            .background(
                AppTheme.colors.background.primary,
                RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            )
            .withTestId("LorroDorBuyScreen"),
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = bottomPadding)
                .background(
                    if (state.isJetApp) highlightGradient else defaultGradient,
                    RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                ),
        ) {
            item {
                CloseButtonItem(onEvent).renderCloseButton(this)
            }

            item {
                SyveLiaHeaderItem(state).renderHeader(this)
            }

            item {
                SyveLiaPackagesItem(state, onEvent).renderPackages(this)
            }
            item(content = lazyTariffItems)

            item {
                SyveLiaFooterItem(
                    state,
                    onEvent,
                    isSubscriptionFeatureHidden,
                    isMtsPrime,
                ).renderFooter(this)
            }
        }

        // Aligned to the bottom of the Box, this panel is drawn over the list and stays fixed
        // while the list scrolls.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(AppTheme.colors.background.primary)
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimens.paddings.columnBottom),
        ) {
            HorizontalDivider()
            // The arguments are positional. The two lambdas turn the landing-link tap and the
            // switch toggle into Event3 values, and the toggle event carries the new checked
            // state.
            AddDiscountWithSubscriptionContainer(
                isDiscountPackageVisible,
                state.userSubscriptionType,
                state.availableSubscriptionType,
                state.isAddSubscriptionDiscountSwitchOn,
                state.availableSubscriptionPrice,
                selectedPackage?.benefit.orEmpty(),
                state.isJetApp,
                state.discountPrice,
                { onEvent(Event3.OnOpenSubscriptionLandingClick) },
                { isChecked ->
                    onEvent(Event3.OnAddSubscriptionSwitchClick(isChecked))
                },
            )
            // The label is the selected package title, and a click sends the purchase type
            // computed above.
            primaryButton(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimens.paddings.buttonBottom)
                    .padding(horizontal = AppTheme.dimens.paddings.horizontal)
                    .height(AppTheme.dimens.sizes.buttonHeight),
                selectedPackageTitle,
                ButtonVariant.DEFAULT,
            ) {
                onEvent(Event3.OnBuyPackageClicked(purchaseType))
            }
        }
    }
}

/**
 * Both gradients run vertically over the first 900 pixels. The isJetApp flag picks which one backs
 * the list.
 */
private val defaultGradient = Brush.linearGradient(
    colors = ChartPalettes.linePalette(),
    start = Offset(0f, 0f),
    end = Offset(0f, 900f),
)

private val highlightGradient = Brush.linearGradient(
    colors = ChartPalettes.barPalette(),
    start = Offset(0f, 0f),
    end = Offset(0f, 900f),
)

/**
 * Pixel offset passed to scrollToItem when the conditions list expands.
 */
private const val CONDITIONS_ANIMATE_OFFSET = 500
