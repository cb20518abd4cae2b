/*
 * Holds the help tile's icon and caption as one composable lambda inside an object. The lambda is
 * created once, so HelpItem hands the same instance to Surface as its content on every call. The
 * Column uses theme item padding, with SpaceBetween keeping the icon at the top and the caption at
 * the bottom of any extra height.
 */
package menu.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R
import uikit.theme.AppTheme

internal object HelpItemSingletons {
    /** Содержимое плитки помощи: иконка и подпись. */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(AppTheme.dimens.spacing.itemPadding),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility; the
            // caption below carries the meaning.
            Image(painter = painterResource(R.drawable.ic_menu_help), contentDescription = null)
            // The caption uses body1 from MaterialTheme but its colour from AppTheme, so changing
            // one theme does not affect the other.
            Text(text = stringResource(R.string.menu_help), style = MaterialTheme.typography.body1, color = AppTheme.colors.text.primary)
        }
    }
}
