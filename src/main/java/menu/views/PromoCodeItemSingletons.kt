/*
 * Holds the promo code tile's icon and caption as one lambda in an object, so every use shares the
 * same instance. Its structure matches the PDD test tile content. Only its drawable and string
 * resources differ.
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
import androidx.compose.ui.text.style.Hyphens
import app.resources.R
import uikit.theme.AppTheme

internal object PromoCodeItemSingletons {
    /** Содержимое плитки промокода: иконка и подпись. */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(AppTheme.dimens.spacing.itemPadding),
            verticalArrangement = Arrangement.d(),
            horizontalAlignment = Alignment.k(),
        ) {
            // A null contentDescription leaves the icon out of accessibility announcements, while
            // the caption still describes the tile.
            Image(painter = painterResource(R.drawable.ic_menu_promo_code), contentDescription = null)
            // The style is copied with a new hyphens value and no other field changed, so the
            // shared typography entry is not modified.
            Text(text = stringResource(R.string.menu_promo_code), style = MaterialTheme.typography.l().copy(hyphens = Hyphens.a()), color = AppTheme.colors.text.primary)
        }
    }
}
