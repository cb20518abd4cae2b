/*
 * Renders one payment card as a clickable rounded row: the card's icon, a label, a flexible gap
 * and a trailing arrow. The label is a localized placeholder title for an empty card and the
 * card's number text for any other card. A tap anywhere on the row sends `OnCardClicked` through
 * the caller's `onEvent` callback. The row keeps no state of its own beyond the remembered
 * interaction source.
 */
package plus.buyconfirm2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.resources2.ColorIds
import app.resources.DrawableResources
import resources.ResourceIds
import plus.buyconfirm.PlusBuyConfirmAction
import ui.compose.bodyStyle

@Composable
public fun BankCardItemView(
    cardView: PaymentCard,
    onEvent: (value: PlusBuyConfirmAction) -> Unit
) {
    // Empty cards show the localized placeholder title, not their number text.
    val cardName: String = if (cardView is PaymentCard.EmptyCard) {
        stringResource(id = ResourceIds.emptyCardTitle)
    } else {
        cardView.cardNumberText
    }
    // This background comes before `clickable` and `padding` in the chain below, so the 16dp
    // rounded fill covers the padded area too.
    val background: Modifier = Modifier
        .background(
            color = colorResource(id = ColorIds.cardBackground),
            shape = RoundedCornerShape(16.dp)
        )

    // `clickable` sits before `padding`, so the bounded ripple spans the whole row. `remember`
    // keeps one interaction source across recompositions.
    Row(
        modifier = background
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = {
                    onEvent.invoke(PlusBuyConfirmAction.OnCardClicked)
                }
            )
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon comes from the card's own resource id. A null `contentDescription` marks it as
        // decorative for accessibility services.
        Image(
            painter = painterResource(id = cardView.cardIconResId),
            contentDescription = null,
            modifier = Modifier
        )

        Text(
            modifier = Modifier
                .padding(start = 16.dp),
            text = cardName,
            style = bodyStyle()
        )

        // The weighted spacer takes all leftover width, pushing the arrow to the end whatever the
        // label's length.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        // The 6dp end padding adds to the row's 20dp horizontal padding, so the arrow sits 26dp
        // from the row's end edge.
        Image(
            painter = painterResource(id = DrawableResources.icArrowRight),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 6.dp)
        )
    }
}
