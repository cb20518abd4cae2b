/*
 * Picks the icon size from the theme's icon sizes by the cell's text style, then draws the
 * drawable, tinted only when a colour is given.
 */
package app.uikit.cell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import uikit.theme.AppTheme

/**
 * The icon drawn next to a cell text, sized by the text's style; a null colour leaves the drawable
 * untinted.
 */
@Composable
internal fun CellIcon(style: CellPart.TextStyle, @DrawableRes iconId: Int, iconColor: Color?) {
    // There is no else branch, so the compiler requires a branch for each text style. Title3 gets
    // large, Subtitle1, Body1 and Body2 get medium, and Caption gets small.
    val size = when (style) {
        CellPart.TextStyle.Title3 -> AppTheme.dimens.iconSizes.large
        CellPart.TextStyle.Subtitle1, CellPart.TextStyle.Body1, CellPart.TextStyle.Body2 -> AppTheme.dimens.iconSizes.medium
        CellPart.TextStyle.Caption -> AppTheme.dimens.iconSizes.small
    }
    // A null contentDescription marks the icon as decorative for accessibility.
    Image(
        painter = painterResource(id = iconId),
        contentDescription = null,
        modifier = Modifier.size(size),
        colorFilter = iconColor?.let { ColorFilter.tint(it) },
    )
}
