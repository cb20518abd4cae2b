/*
 * Compose row showing a card's icon resource and its number text side by side, centred vertically,
 * with 9 dp between them.
 */
package app.cardbinding.ui.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import ui.compose.bodyStyle

/** Preview of the bound card: its icon and number text; nothing without a card. */
@Composable
fun CardItem(card: PaymentCard?) {
    // A null card returns before emitting anything, so the row takes no space.
    card ?: return
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(card.cardIconResId), contentDescription = null)
        Text(text = card.cardNumberText, modifier = Modifier.padding(start = 9.dp), style = bodyStyle())
    }
}
