/*
 * Shows a row, with no click handler, telling the user that a payment card is being processed. The
 * card's subtype picks a display name, which is formatted into the processing string resource. The
 * card's own icon sits on a rounded square background, and an indeterminate progress spinner
 * closes the row. Nothing is held in state, so the row just recomposes with whatever card is
 * passed in.
 */
package cardselect.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.resources.ColorResources
import app.resources.StringResources
import app.theme2.LegacyColors

@Composable
fun CardProcessingItem(
    card: PaymentCard
) {
    // Only RaiffeisenCard and TBankCard get their own title; every other PaymentCard subtype falls
    // back to the default title.
    val name = when (card) {
        is PaymentCard.RaiffeisenCard -> {
            stringResource(StringResources.cardVariantKTitle)
        }

        is PaymentCard.TBankCard -> {
            stringResource(StringResources.cardVariantOTitle)
        }

        else -> stringResource(StringResources.defaultCardTitle)
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .wrapContentWidth()
            .height(64.dp)
            .padding(horizontal = 20.dp)
    ) {
        // RoundedCornerShape(36) takes a percentage, so on the 48 dp box the corner radius is
        // about 17 dp; the background is drawn before the 12 dp padding, leaving a 24 dp area for
        // the icon itself.
        Image(
            painter = painterResource(card.cardIconResId),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .background(
                    color = colorResource(ColorResources.iconBackground),
                    shape = RoundedCornerShape(36)
                )
                .padding(12.dp)
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(StringResources.cardProcessingText, name),
            style = MaterialTheme.typography.body2,
            color = LegacyColors.textDisabled()
        )
        // The weighted spacer takes whatever width is left after the fixed children, placing the
        // spinner after it.
        Spacer(modifier = Modifier.weight(1f))
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            color = LegacyColors.grayColor()
        )
    }
}
