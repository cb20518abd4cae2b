/*
 * Draws one tappable full-width row with a text label at the start and a tinted icon at the end.
 * SpaceBetween pushes the two apart, and the whole row forwards taps to onClicked.
 */
package mts.premium.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import uikit.theme.withTestId
import uikit.theme.invisibleClickable
import uikit.theme.AppTheme

@Composable
internal fun DefaultAdditionalItem(
    text: String,
    onClicked: () -> Unit
) {
    val theme = AppTheme

    // invisibleClickable comes after padding in the chain, so it applies to the area inside the
    // 16dp padding and not to the padding itself.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .invisibleClickable(
                onClick = {
                    onClicked()
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = text,
            modifier = Modifier.withTestId("MtsSubscriptionAdditionalItemText"),
            style = theme.typography.body,
            color = theme.palette.text.primary,
        )

        // A null contentDescription marks the icon as decorative. The tint recolors the drawable
        // with the theme's quaternary icon color, whatever colors the drawable has.
        Image(
            painter = painterResource(DrawableResources.additionalItemIcon),
            contentDescription = null,
            modifier = Modifier
                .withTestId("MtsSubscriptionAdditionalItemImage"),
            colorFilter = ColorFilter.tint(theme.palette.icon.quaternary)
        )
    }
}
