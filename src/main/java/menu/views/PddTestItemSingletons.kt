/*
 * Holds the PDD test tile's icon and caption as one lambda in an object, so every use shares the
 * same instance. Its padding and layout are the same as the help tile content. It differs in its
 * arrangement and alignment calls and in its caption style.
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

internal object PddTestItemSingletons {
    /** Содержимое плитки теста ПДД: иконка и подпись. */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(AppTheme.dimens.spacing.itemPadding),
            verticalArrangement = Arrangement.d(),
            horizontalAlignment = Alignment.k(),
        ) {
            // The icon is decorative, so it has no content description.
            Image(painter = painterResource(R.drawable.ic_menu_pdd_test), contentDescription = null)
            // The typography style is copied with only its hyphens field replaced, so the shared
            // theme style stays unchanged.
            Text(text = stringResource(R.string.menu_pdd_test), style = MaterialTheme.typography.l().copy(hyphens = Hyphens.a()), color = AppTheme.colors.text.primary)
        }
    }
}
