/*
 * Draws a tappable rounded card with a text label and a tinted icon. Tapping anywhere on the card
 * sends SheetEvent.OnShowAdvantagesClicked through the onEvent callback, and the composable holds
 * no state of its own.
 */
package app.brabero.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import obleza.SheetEvent
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import app.theme.boundedClickable

@Composable
fun AdvantagesInfoButton(
    onEvent: (SheetEvent) -> Unit,
) {
    // Background and click handling sit on the outer Box, so the whole rounded area is the tap
    // target, including the Row's 16 dp padding.
    Box(
        modifier = Modifier
            .background(
                color = AppTheme.colors.background.secondary,
                shape = RoundedCornerShape(16.dp)
            )
            .boundedClickable { onEvent(SheetEvent.OnShowAdvantagesClicked) }
    ) {
        // fillMaxWidth with SpaceBetween pushes the label to the start edge and the icon to the
        // end edge, leaving any spare width between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(ResourceIds.infoButtonText),
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center
            )
            // contentDescription is null, so accessibility services announce only the label. The
            // tint makes the icon follow the theme's primary icon colour whatever colours the
            // drawable has.
            Image(
                painter = painterResource(DrawableResources.infoButtonIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppTheme.colors.icon.primary)
            )
        }
    }
}
