package app.uikit.cell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import uikit.theme.AppTheme

/**
 * The icon beside the text of a cell's right part, sized for the text style as CellIcon is.
 */
@Composable
internal fun StyledIcon(style: RightPart.TextStyle, @DrawableRes iconId: Int, iconColor: Color?) {
  val size = when (style) {
    RightPart.TextStyle.Title3 -> AppTheme.dimens.iconSizes.large
    RightPart.TextStyle.Subtitle1, RightPart.TextStyle.Body1 -> AppTheme.dimens.iconSizes.medium
    RightPart.TextStyle.Caption -> AppTheme.dimens.iconSizes.small
  }
  Icon(
    painter = painterResource(iconId),
    contentDescription = null,
    modifier = Modifier.size(size),
    tint = iconColor ?: Color.Unspecified,
  )
}
