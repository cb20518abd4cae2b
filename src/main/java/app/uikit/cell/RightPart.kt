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
import uikit.theme.defaultClickable

/**
 * The trailing part of a cell, drawn after the main part.
 */
sealed interface RightPart {

    @Composable
    fun render(modifier: Modifier)

    /** A tappable icon; a null colour leaves the drawable untinted. */
    data class Icon(
        @DrawableRes val iconId: Int,
        val iconColor: Color? = null,
        val onClick: () -> Unit = {},
    ) : RightPart {

        @Composable
        override fun render(modifier: Modifier) {
            Image(
                painter = painterResource(id = iconId),
                contentDescription = null,
                modifier = modifier
                    .size(AppTheme.dimens.iconSizes.medium)
                    .defaultClickable(onClick = onClick),
                colorFilter = iconColor?.let { ColorFilter.tint(it) },
            )
        }
    }
}
