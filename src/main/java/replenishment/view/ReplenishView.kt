/*
 * Renders the replenishment screen from a single ReplenishState, and child views report user
 * actions back to the caller only through onEvent. A derived flag, isWelviRexAps, is remembered
 * per change of the selected payment method and provider, and it switches the bottom bar, the
 * amount field and the bonus carousel between two modes. The Scaffold holds the app bar,
 * BottomView and a scrolling column with the method picker, amount entry and bonuses. A loading
 * overlay is drawn on top while the confirmation URL loads.
 */
package replenishment.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.replenish.ReplenishAppBar
import app.resources.IdResources
import app.wallet.effects.ReplenishEvent
import app.wallet.effects.ReplenishState
import app.wallet.effects.PaymentProvider
import app.wallet.profit.BonusesPacketsCarouselView
import amount.entry.AmountEnteringView
import payment.enums.PaymentMethod
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.getApsView
import ui.compose.ProcessLoadingView
import uikit.theme.withTestId
import wallet.replenishment.view.BottomView
import wallet.replenishment.views.ReplenishmentMethodView

@Composable
fun ReplenishView(state: ReplenishState, onEvent: (ReplenishEvent) -> Unit) {
    // Keyed on both inputs, so the flag is recomputed only when either one changes. For example,
    // selectedAps MTS_CASHBACK with replenishMethod APS gives true, while the same method under
    // any other provider gives false.
    val isWelviRexAps = remember(state.selectedAps, state.replenishMethod) {
        state.selectedAps == PaymentMethod.MTS_CASHBACK &&
                state.replenishMethod == PaymentProvider.APS
    }

    // The Box lets the overlay at the end stack over the Scaffold. The system bar and IME padding
    // keep the whole screen clear of the bars and the keyboard.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .imePadding()
            .withTestId("ReplenishScreen")
    ) {
        // BottomView's third argument is true when the default card is not EmptyCard or any APS
        // method is selected. Its fourth argument is false only in the MTS_CASHBACK via APS mode.
        Scaffold(
            topBar = {
                ReplenishAppBar(
                    modifier = Modifier.withTestId("ReplenishScreenAppBarTestId"),
                    onEvent = onEvent
                )
            },
            bottomBar = {
                BottomView(
                    Modifier,
                    state.replenishmentBonus,
                    state.defaultCard !is PaymentCard.EmptyCard || state.selectedAps != null,
                    !isWelviRexAps,
                    onEvent
                )
            }
        ) { paddingValues ->
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(id = IdResources.screenBackground))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                ) {
                    // The APS view is built only when selectedAps is non-null; otherwise null is
                    // passed.
                    ReplenishmentMethodView(
                        state.defaultCard,
                        state.selectedAps?.getApsView(),
                        state.replenishMethod,
                        state.welviRexBalance,
                        isWelviRexAps,
                        state.isPaymentMethodLoading,
                        onEvent,
                    )
                    // isWelviRexAps is passed as the in-progress flag, so the amount field
                    // reflects that mode. The promocode flag reuses bonusValue.
                    AmountEnteringView(
                        textFieldValue = state.textFieldValue,
                        currency = state.currency,
                        minimalValue = state.minimalValueString,
                        maximumValue = state.maximumValueString,
                        isMinimalError = state.isSmallValue,
                        isMaximumError = state.isBigValue,
                        isEmpty = isWelviRexAps,
                        limit = state.welviRexBalance,
                        onValueChange = { onEvent(ReplenishEvent.OnValueChange(it)) },
                    )
                    // The carousel is hidden in the same mode that switches off BottomView's
                    // fourth argument.
                    if (!isWelviRexAps) {
                        BonusesPacketsCarouselView(state.bonuses, onEvent)
                    }
                }
            }
        }

        // This is declared after the Scaffold inside the Box, so it draws over the whole screen.
        // Its onComplete does nothing, so the overlay goes away only when isApsConfirmUrlLoading
        // turns false.
        if (state.isApsConfirmUrlLoading) {
            ProcessLoadingView(isSuccess = false, onComplete = {})
        }
    }
}
