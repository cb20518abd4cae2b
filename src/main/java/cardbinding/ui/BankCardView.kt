/*
 * Draws one saved payment card as a rounded 72 dp row that holds the card's icon followed by its
 * number text, or draws nothing at all when the card is null.
 */
package cardbinding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
fun BankCardView(card: PaymentCard?) {
    // The parameter is nullable, so this when covers both cases: a card gets the full row, and
    // null leaves no space taken.
    when (card) {
        is PaymentCard -> {
            // The 16 dp rounded background sits before the 28 dp horizontal padding, so the colour
            // fills the whole width and the padding only moves the content inward.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .background(
                        AppTheme.colors.surface.cardBackground,
                        RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 28.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative, with no content description, and is fixed at 24 dp.
                Image(
                    painter = painterResource(card.cardIconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .withTestId("QuasaViaAddedCardIcon"),
                )
                // The 28 dp start padding sets the gap between the icon and the number.
                Text(
                    text = card.cardNumberText,
                    modifier = Modifier
                        .padding(start = 28.dp)
                        .withTestId("QuasaViaAddedCardNumberLabel"),
                    style = AppTheme.typography.body
                )
            }
        }
        // Emits no composable, so callers can always place this view and let a missing card simply
        // collapse.
        null -> {}
    }
}
