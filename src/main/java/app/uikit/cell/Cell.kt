/*
 * Draws a full-width row with an optional leading part, a main part and an optional trailing part,
 * evenly spaced and centered vertically. The style picks the frame: Card fills a rounded shape
 * with backgroundColor, OutlineCard draws a 1 dp stroke border, and Full draws neither.
 * defaultClickable is applied to the framed row before padding, so the padding sits inside the
 * clickable area.
 */
package app.uikit.cell

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import uikit.theme.defaultClickable
import uikit.theme.AppTheme

@Composable
fun Cell(
    modifier: Modifier = Modifier,
    leftPart: LeftPart? = null,
    mainPart: CellPart,
    rightPart: RightPart? = null,
    style: CellStyle = CellStyle.Card,
    backgroundColor: Color = AppTheme.colors.background.card,
    onClick: () -> Unit = {},
) {
    val theme = AppTheme
    val shape = RoundedCornerShape(theme.dimens.radius.s)

    // With Full the modifier passes through unchanged, so there is no background, border or
    // clipping.
    val rowModifier = modifier.fillMaxWidth().let {
        when (style) {
            CellStyle.Full -> it
            CellStyle.Card -> it.background(color = backgroundColor, shape = shape).clip(shape = shape)
            CellStyle.OutlineCard -> it.border(width = 1.dp, color = theme.colors.stroke.primary, shape = shape)
                .clip(shape = shape)
        }
    }.defaultClickable(
        onClick = onClick,
    )

    // Padding comes after the frame, so it falls inside the background or border rather than
    // outside it.
    val paddingModifier = rowModifier.padding(
        horizontal = when (style) {
            // Full rows get the wider spacing.l horizontally, and both card styles get spacing.s.
            // Vertical padding is always spacing.xs.
            CellStyle.Full -> theme.dimens.spacing.l
            else -> theme.dimens.spacing.s
        },
        vertical = theme.dimens.spacing.xs,
    )

    Row(
        modifier = paddingModifier,
        horizontalArrangement = Arrangement.spacedBy(theme.dimens.spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null part adds no child, so spacedBy puts no gap in its place.
        leftPart?.Invoke()
        // Weight 1 gives the main part whatever width the side parts leave.
        mainPart.Content(modifier = Modifier.weight(weight = 1f))
        rightPart?.render(Modifier)
    }
}
