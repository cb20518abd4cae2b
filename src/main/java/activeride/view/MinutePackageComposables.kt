/*
 * Holds shared button row content for the minute package: one single-line label from resources, in
 * the theme's button text color and subtitle style.
 */
package activeride.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import uikit.theme.AppTheme

object MinutePackageComposables {

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.minutePackageButton),
            color = AppTheme.colors.button.text,
            maxLines = 1,
            style = AppTheme.textTheme.subTitle
        )
    }
}
