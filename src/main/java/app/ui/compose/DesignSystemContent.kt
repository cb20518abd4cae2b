/*
 * Builds the design-system section of the debug menu: a rounded gray card with a title and a fixed
 * list of seven tappable rows. Each row is a designSystemItem whose click sends one specific
 * DebugMenuEvent through the caller's onEvent, so the section only reports taps and does no
 * navigation itself. The row helper places the title on the left and a trailing icon pushed to the
 * right edge.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.debug.DebugMenuEvent
import app.resources.DrawableResources
import resources.ResourceIds
import typography.TypographyStyle
import app.theme2.LegacyColors
import uikit.theme.defaultClickable

@Composable
fun designSystemContent(
    modifier: Modifier = Modifier,
    onEvent: (DebugMenuEvent) -> Unit,
) {
    // The caller's modifier is applied first and the rounded background after it, so any outer
    // size or padding passed in sits outside the card.
    Column(
        modifier = modifier
            .background(LegacyColors.hardGray(), RoundedCornerShape(16.dp))
    ) {
        Text(
            text = stringResource(ResourceIds.designSystemTitle),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            style = TypographyStyle.sectionTitle()
        )

        designSystemItem(
            title = stringResource(ResourceIds.typography),
            onClick = {
                onEvent(DebugMenuEvent.TypographyClicked)
            }
        )
        designSystemItem(
            title = stringResource(ResourceIds.colorTokens),
            onClick = {
                onEvent(DebugMenuEvent.ColorTokensClicked)
            }
        )
        designSystemItem(
            title = stringResource(ResourceIds.dimens),
            onClick = {
                onEvent(DebugMenuEvent.DimensClicked)
            }
        )
        designSystemItem(
            title = stringResource(ResourceIds.shapes),
            onClick = {
                onEvent(DebugMenuEvent.ShapesClicked)
            }
        )
        designSystemItem(
            title = stringResource(ResourceIds.icons),
            onClick = {
                onEvent(DebugMenuEvent.IconsClicked)
            }
        )
        designSystemItem(
            title = stringResource(ResourceIds.shadow),
            onClick = {
                onEvent(DebugMenuEvent.ShadowClicked)
            }
        )
        // Only the last row gets bottom padding, matching the title's 20 dp top padding so the
        // card has equal spacing at both ends.
        designSystemItem(
            title = stringResource(ResourceIds.components),
            onClick = {
                onEvent(DebugMenuEvent.ComponentsClicked)
            },
            modifier = Modifier.padding(bottom = 20.dp)
        )
    }
}

@Composable
fun designSystemItem(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit,
) {
    // Clickable comes before padding, so the touch target covers the 20 dp horizontal and 16 dp
    // vertical padding and not just the text.
    Row(
        modifier = modifier
            .defaultClickable(onClick = { onClick() })
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        Text(
            text = title,
            style = TypographyStyle.itemTitle()
        )
        // The weighted spacer takes all the remaining width, which pushes the icon to the end of
        // the row whatever the title's length.
        Spacer(modifier = Modifier.weight(1f))
        // A null description marks the icon as decorative, so accessibility services read only the
        // title.
        Image(
            painter = painterResource(DrawableResources.itemTrailingIcon),
            contentDescription = null
        )
    }
}
