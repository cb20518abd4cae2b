package ui.theme.widgets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import uikit.theme.AppTheme

// Draws the given icon tinted with the primary text color.
@Composable
internal fun IconPainterLambda(
    iconId: Int
) {
    // Null description marks the icon as decorative.
    Icon(
        painter = painterResource(iconId),
        contentDescription = null,
        tint = AppTheme.uikitColors.text.textPrimaryColor
    )
}
