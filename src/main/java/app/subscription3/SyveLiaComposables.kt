/*
 * Holds the shared content for a subscription buy button: one Text with the buy-button string in
 * the theme's button style, usable in any Row-scoped slot.
 */
package app.subscription3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import uikit.theme.AppTheme

internal object SyveLiaComposables {
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.subscriptionBuyButton),
            style = AppTheme.typography.button
        )
    }
}
