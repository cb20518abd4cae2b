/*
 * Keeps a composable lambda that draws the minute package button label as a single line of
 * hard-gray text in the button text style.
 */
package Ns

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme2.LegacyColors
import resources.ResourceIds
import typography.TypographyStyle

object MinutePackageScreenComposables {
    private val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.minutePackageButton),
            color = LegacyColors.hardGray,
            maxLines = 1,
            style = TypographyStyle.buttonTextStyle()
        )
    }

    // Content that draws nothing
    private val emptyContent: @Composable () -> Unit = {}

    /**
     * Each call returns the same stored lambda, and its string resource is resolved only when it
     * is composed inside a row.
     */
    fun getButtonLambda(): @Composable RowScope.() -> Unit = buttonContent
}
