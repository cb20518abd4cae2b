/*
 * Renders one receipt row as a rounded card, with an icon and the date and card text stacked on
 * the left and the price on the right. The caller's enabled flag controls two things: clicks are
 * accepted and a hint line under the price is shown only when it is false. Besides the remembered
 * interaction source the composable keeps no state, so every shown value comes from the caller.
 */
package feature.subscription.receipts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
internal fun ReceiptsItem(
    date: String,
    card: String,
    price: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    iconId: Int,
) {
    // The background draws the rounded fill, and clip then bounds the ripple to the same 20.dp
    // corners. Padding comes after clickable, so the whole card, padding included, is the touch
    // target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.card, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                // The item reacts to clicks only while it is not enabled.
                enabled = !enabled,
                onClick = onClick,
            )
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this side all the width left after the price column is measured, so
        // long date or card text is squeezed here while the price keeps its natural width at the
        // end.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so it carries no content description for accessibility.
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
            )
            Spacer(Modifier.width(20.dp))
            Column {
                Text(
                    text = date,
                    style = AppTheme.typography.body,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = card,
                    color = AppTheme.colors.text.secondary,
                    style = AppTheme.typography.caption,
                )
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = price,
                style = AppTheme.typography.body,
            )
            // The hint appears in the same state in which the row accepts clicks, adding one line
            // under the price.
            if (!enabled) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(ResourceIds.receipt_disabled_hint),
                    color = AppTheme.colors.text.secondary,
                )
            }
        }
    }
}
