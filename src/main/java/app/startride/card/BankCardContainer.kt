/*
 * Shows the current payment card in a rounded, tinted panel and crossfades whenever a different
 * card value arrives. Each layer builds its label from its own card: an empty card gets a fixed
 * string resource, and any other card gets its number text. CardItem then draws the row and
 * forwards taps to onCardClicked.
 */
package app.startride.card

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.resources.IdResources
import resources.ResourceIds

@Composable
fun BankCardContainer(
    cardView: PaymentCard,
    onCardClicked: () -> Unit,
) {
    // Text is resolved per faded layer from that layer's card, so each layer keeps its own text
    // during a transition.
    @Composable
    fun cardText(card: PaymentCard) = if (card is PaymentCard.EmptyCard) {
        stringResource(ResourceIds.emptyCardText)
    } else {
        card.cardNumberText
    }
    // The fade starts only when the new card is not equal to the current one, so an equal card
    // triggers no animation.
    Crossfade(targetState = cardView, label = "") {
        // The background is painted inside the 16dp rounded shape, but the row drawn on top is not
        // clipped to it.
        Column(
            modifier = Modifier
                .background(
                    color = colorResource(IdResources.cardBackground),
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            // The lambda's own card is passed here, not cardView, so the fading-out layer keeps
            // showing the previous card.
            CardItem(
                onCardClicked = onCardClicked,
                cardText = cardText(it),
                it = it,
            )
        }
    }
}
