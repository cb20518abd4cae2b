package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The card row with a second icon after the text (the service the card is available through). */
@Composable
fun SelectedCardItem(
    modifier: Modifier = Modifier,
    text: String,
    iconId: Int,
    secondaryIconId: Int?,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        SelectedCardItem(cardText = text, icon = iconId, selected = false)
        secondaryIconId?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

/** The card row under the names the subscription screens use. */
@Composable
fun SelectedCardItem(
    modifier: Modifier = Modifier,
    cardNumberText: String,
    cardIcon: Int,
    isSelected: Boolean,
) {
    SelectedCardItem(modifier = modifier, cardText = cardNumberText, icon = cardIcon, selected = isSelected)
}
