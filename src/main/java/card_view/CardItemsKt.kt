/*
 * Draws the bound cards in order: pending cards as processing rows, the rest through
 * renderCardItem. One piece of remembered state holds the id of the expanded card, so expanding
 * one card collapses any other.
 */
package card_view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cardselect.CardSelectState
import cardselect.PaymentEvent
import cardselect.view.CardProcessingItem
import cardselect.view.renderCardItem

@Composable
fun CardItems(state: CardSelectState, onEvent: (PaymentEvent) -> Unit) {
    // id of the card whose item is currently expanded
    val mutableState = remember { mutableStateOf("") }
    // A null isPending counts as not pending.
    state.bindCards.forEachIndexed { index, paymentCard ->
        if (paymentCard.isPending == true) {
            CardProcessingItem(paymentCard)
        } else {
            // A card is shown as selected only when it is the default card and no alternative
            // method is chosen.
            renderCardItem(
                index,
                { onEvent(PaymentEvent.OnDeleteCard(it)) },
                {
                    // A null flag counts as false. Cards that need relinking send
                    // RestrictedCardClick instead of becoming the default.
                    if (paymentCard.isNeedToRelinkCard == true) {
                        onEvent(PaymentEvent.RestrictedCardClick)
                    } else {
                        onEvent(PaymentEvent.OnChooseNewDefaultCard(it))
                    }
                },
                state.defaultCard == paymentCard && state.selectedReplenishmentAps == null,
                mutableState.value == paymentCard.id,
                paymentCard,
                { mutableState.value = it },
            )
        }
    }
}
