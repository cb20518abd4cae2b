/*
 * Draws a power-station number as a compact badge: a row on a rounded 12dp background holding a
 * 20dp icon and the number in the primary color, vertically centered and 4dp apart.
 */
package activation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import resources.ResourceIds
import typography.TypographyStyle

@Composable
fun PowerStationNumber(modifier: Modifier = Modifier, number: String) {
    // The caller's modifier is applied first, so its size or placement acts outside the badge.
    // Background comes before padding so the rounded color also covers the 12dp padding; reversing
    // them would shrink the background to the icon and text.
    Row(
        modifier = modifier
            .background(
                color = LegacyColors.currentBackgroundColor,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes screen readers skip the icon and read only the number.
        Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = ResourceIds.powerStationIcon),
            contentDescription = null,
        )

        Text(
            text = number,
            color = LegacyColors.currentPrimaryColor,
            style = TypographyStyle.heading5
        )
    }
}
