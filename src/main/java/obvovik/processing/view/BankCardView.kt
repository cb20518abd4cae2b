/*
 * Draws a payment card as a single rounded row, with the card's icon on the left and a column on
 * the right holding the card number and an arrow image below it. Nothing is drawn when no card is
 * given.
 */
package obvovik.processing.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import resources.R
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun BankCardView(
    card: PaymentCard?,
) {
    // A null card means the whole composable emits nothing, so callers can pass the nullable value
    // straight through without checking it first.
    card?.let {
        // The row has a fixed 72 dp height, a 16 dp rounded secondary background and 28 dp side
        // padding, and its children are centred vertically within it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .background(
                    color = AppTheme.colors.background.secondary,
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(horizontal = 28.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon comes from the card's own drawable resource id, so each card type supplies
            // its own image. The null argument is the content description, which leaves the icon
            // with no accessibility label.
            Image(
                painter = painterResource(id = card.cardIconResId),
                null,
                Modifier
                    .size(24.dp)
                    .withTestId("ObvoVikProcessingCardIcon"),
            )

            // The 28 dp start padding is the gap between the icon and the text column.
            Column(
                Modifier
                    .padding(start = 28.dp),
            ) {
                // The test ID lets UI tests find the number text.
                Text(
                    text = card.cardNumberText,
                    modifier = Modifier
                        .withTestId("ObvoVikProcessingCardNumber"),
                    style = AppTheme.typography.body,
                )

                // The arrow is a fixed drawable rather than one taken from the card, and the
                // theme's small padding sets it just below the number.
                Image(
                    painter = painterResource(id = R.drawable.ic_card_arrow),
                    null,
                    Modifier
                        .padding(top = AppTheme.spacing.padding.small),
                )
            }
        }
    }
}
