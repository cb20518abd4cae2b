/*
 * Renders the scrollable payment-method sheet from a CardSelectState and reports every user action
 * upward as a PaymentEvent through onEvent, holding no state of its own. An optional upper section
 * shows the WelviRex balance switch and the bonuses item. A lower section always lists
 * replenishment Apses, bound cards and an add-payment-method row. Drag handles, spacers and the
 * divider are placed according to showBonuses and whether the lists are empty.
 */
package card_select.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import app.resources.conditional
import app.theme.boundedClickable
import cardselect.CardSelectState
import cardselect.PaymentEvent
import cardselect.SelectionOutcome
import cardselect.view.WelviRexView
import cardselect.view.BonusesItem
import card_view.ApsItems
import card_view.CardItems
import card_view.AddPaymentMethodItem
import ui.compose.bottomSheetDragger
import ui.compose.contentDivider
import uikit.theme.withTestId

@Composable
public fun CardSelectContent(
    state: CardSelectState,
    onEvent: (PaymentEvent) -> Unit,
) {
    // showTopDivider is true when either list has at least one entry; for example, zero Apses and
    // one bound card still gives true.
    val isApsEmpty = state.replenishmentApses.isEmpty()
    val isCardsEmpty = state.bindCards.isEmpty()
    val showTopDivider = !isCardsEmpty or !isApsEmpty

    // The whole sheet scrolls as one column, and clip comes before background so the sheet colour
    // is cut to the rounded top corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(colorResource(id = IdResources.Color.sheetBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The upper section is drawn when bonuses are shown, or when WelviRex payment is both
        // enabled and its switch is meant to be shown; enabled with the switch hidden and no
        // bonuses omits the section entirely.
        if (
            state.showBonuses ||
            (state.isWelviRexRidePaymentEnabled && state.showWelviRexSwitch)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
                    .background(
                        color = colorResource(id = IdResources.Color.sectionBackground),
                        shape = RoundedCornerShape(
                            topStart = 24.dp,
                            topEnd = 24.dp,
                            bottomEnd = 16.dp,
                            bottomStart = 16.dp
                        )
                    )
                    .conditional(state.isBonusesOffersAvailable) {
                        // The whole upper section becomes clickable only when bonus offers are
                        // available; otherwise taps on it send no event.
                        boundedClickable {
                            onEvent(PaymentEvent.OnBonusesClick)
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A drag handle is drawn here whenever the upper section exists, whatever shows
                // inside it.
                bottomSheetDragger(
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .withTestId("CardSelectSheetBonusesContentDragger")
                )
                if (state.isWelviRexRidePaymentEnabled &&
                    state.showWelviRexSwitch
                ) {
                    // The balance text is the amount only when welviRexBalance is a Selected
                    // outcome with a non-null amount; any other outcome yields an empty string.
                    WelviRexView(
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                top = 20.dp
                            ),
                        welviRexValue = (state.welviRexBalance as? SelectionOutcome.Selected)?.amount?.toString().orEmpty(),
                        checked = state.isWelviRexRidePaymentTurnedOn,
                        onWelviRexSwitchClick = { isTurnedOn ->
                            onEvent(
                                PaymentEvent.OnChangeWelviRexTurnStatus(isTurnedOn)
                            )
                        }
                    )
                }
                // BonusesItem receives the whole state rather than selected fields.
                if (state.showBonuses) {
                    BonusesItem(
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                top = 20.dp,
                                end = 20.dp
                            ),
                        state = state
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = IdResources.Color.sectionBackground),
                    shape = RoundedCornerShape(16.dp, 16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The lower section draws its own handle only when bonuses are hidden, so a sheet
            // whose upper section shows only the WelviRex switch has a handle in both sections.
            if (state.showBonuses.not()) {
                bottomSheetDragger(
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .withTestId("CardSelectSheetDragger")
                )
            }
            // Top spacing is added only when at least one Aps or card follows; with both lists
            // empty the add-payment row sits directly below the handle area.
            if (showTopDivider) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            ApsItems(state = state, onEvent = onEvent)
            CardItems(state = state, onEvent = onEvent)

            // The divider separating the lists from the add-payment row uses the same condition,
            // so it never appears above an empty list area.
            if (showTopDivider) {
                Spacer(modifier = Modifier.height(16.dp))
                contentDivider(modifier = Modifier.withTestId("CardSelectSheetContentDivider"))
            }
            // The add-payment-method row is always rendered, whether or not any Apses or cards are
            // listed.
            AddPaymentMethodItem(
                modifier = Modifier.padding(
                    top = 12.dp,
                    bottom = 12.dp
                ),
                onAddCardClick = { onEvent(PaymentEvent.OnAddPaymentMethodClick) }
            )
        }
    }
}
