/*
 * Splits the buy sheet's lazy list into header, package list and footer holders. Each holder takes
 * the same LorroDorState and draws its part inside the LazyItemScope passed to it. Taps go to
 * onEvent unchanged, so the screen's handler decides every change.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tariff4.LorroDorState
import app.tariff4.Event3

/**
 * Header of the buy sheet: the subscription bubble for the user's plan or the offered one.
 */
internal class SyveLiaHeaderItem(private val state: LorroDorState) {

    @Composable
    fun renderHeader(scope: LazyItemScope) {
        // Runs the content with the LazyItemScope as its receiver.
        scope.run {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
                // A null user subscription type marks the user as being on the free tariff.
                SubscriptionDiscountBubble(
                    userSubscriptionType = state.userSubscriptionType,
                    comparisonSubscriptionType = state.availableSubscriptionType,
                    isUserFreeTariff = state.userSubscriptionType == null,
                )
            }
        }
    }
}

/**
 * The packages on offer, one card each; a tap selects the package.
 */
internal class SyveLiaPackagesItem(
    private val state: LorroDorState,
    private val onEvent: (Event3) -> Unit,
) {

    @Composable
    fun renderPackages(scope: LazyItemScope) {
        scope.run {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
                // A card counts as selected when it equals state.selectedPackage. When nothing
                // matches, no card is marked.
                state.packages.forEach { packageView ->
                    LorroDorItem(
                        modifier = Modifier.padding(vertical = 6.dp),
                        packageView = packageView,
                        isSelected = packageView == state.selectedPackage,
                        onClick = onEvent,
                        isDiscount = state.userSubscriptionType == null && state.isAddSubscriptionDiscountSwitchOn,
                        type = state.availableSubscriptionType,
                        isDiscountIncluded = packageView.isDiscountIncluded,
                    )
                }
            }
        }
    }
}

/**
 * Footer of the buy sheet: the cities description, the conditions and, for the premium offer,
 * the subscription disclaimer.
 */
internal class SyveLiaFooterItem(
    private val state: LorroDorState,
    private val onEvent: (Event3) -> Unit,
    private val isSubscriptionFeatureHidden: Boolean,
    private val isMtsPrime: Boolean,
) {

    @Composable
    fun renderFooter(scope: LazyItemScope) {
        scope.run {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
                Description(
                    onClick = onEvent,
                    citiesText = state.descriptionCitiesText,
                    expanded = state.showAllCities,
                )
                // The conditions list follows the system dark theme, not the app state.
                LorroDorConditionsView(
                    expanded = state.isConditionsListExpanded,
                    isDarkTheme = isSystemInDarkTheme(),
                    onClick = onEvent,
                )
                // The disclaimer shows only when both the subscription feature is hidden and
                // isMtsPrime is true. Otherwise it is passed isVisible false.
                SubscriptionDisclaimerView(
                    isVisible = isSubscriptionFeatureHidden && isMtsPrime,
                    isAnimated = true,
                    onEvent = onEvent,
                )
            }
        }
    }
}
