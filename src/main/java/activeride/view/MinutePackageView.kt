/*
 * Draws a card with rounded top corners that holds an accent-coloured band. When `minutes` is
 * non-null and non-zero, an animated row shows the formatted minutes label and a buy-more button,
 * followed by `SolteTiaView` with the package count. The `checked` flag both enables the button
 * and sets its alpha. So when unchecked, the button keeps its space in the row but is invisible
 * and cannot be clicked. Clicks are forwarded to `onBuyMorePackagesButtonClick`, and the button's
 * content comes from `MinutePackageScreenComposables.getButtonLambda()`.
 */
package activeride.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.resources.StringResources
import ui.modifier.softShadow
import Ns.MinutePackageScreenComposables
import uikit.theme.AppTheme

@Composable
internal fun MinutePackageView(
    minutes: Int?,
    packageCount: Int?,
    checked: Boolean,
    onBuyMorePackagesButtonClick: () -> Unit,
) {
    // Only the top corners are rounded, and the same shape is reused for the background and the
    // clip so the two outlines match.
    val shape = RoundedCornerShape(
        topEnd = 24.dp,
        topStart = 24.dp
    )
    // Used as the button's alpha: the button is hidden while it is disabled.
    val weightBuyMorePackageButton =
        if (checked)
            1f
        else
            0f
    // Both null and zero hide the row: minutes = 0 gives false, while minutes = 5 gives true.
    val minutesPackageVisible = minutes != null && minutes != 0

    // For minutes = 0 the label is still built, but the row is hidden, so it is not shown; null
    // yields an empty string without reading any resource.
    val minutesLabel =
        if (minutes != null) {
            // The count selects the plural form and is also its format argument, e.g. 1 picks the
            // singular form and 5 the plural; the result fills the package label template.
            stringResource(
                StringResources.minutePackageLabel,
                pluralStringResource(
                    ResourceIds.minutesPlural,
                    minutes,
                    minutes
                )
            )
        } else ""

    // The shadow comes before the background and clip in the chain, so the clip only affects what
    // follows it, including the accent band cut to the rounded corners.
    Column(
        modifier = Modifier
            .softShadow(
                blurRadius = 6.dp,
                alpha = 0.15f,
                cornerRadius = 24.dp
            )
            .background(
                color = AppTheme.colors.background.primary,
                shape = shape
            )
            .clip(shape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = AppTheme.colors.accent.primary
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Changes to `minutesPackageVisible` animate the row in or out instead of switching it
            // instantly.
            AnimatedVisibility(minutesPackageVisible) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 20.dp,
                            vertical = 5.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = minutesLabel,
                        style = AppTheme.typography.body1
                    )

                    // `wrapContentWidth(unbounded = true)` lets the button measure at its own
                    // content width even when the row offers less space.
                    Button(
                        modifier = Modifier
                            .wrapContentWidth(unbounded = true)
                            .alpha(weightBuyMorePackageButton),
                        enabled = checked,
                        elevation = ButtonDefaults.elevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                            hoveredElevation = 0.dp,
                            focusedElevation = 0.dp,
                        ),
                        shape = RoundedCornerShape(16.dp),
                        onClick = { onBuyMorePackagesButtonClick() },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppTheme.colors.buttonBackground,
                        ),
                        content = MinutePackageScreenComposables.getButtonLambda()
                    )
                }
            }

            // `packageCount` is passed through unchanged, including null, and is shown regardless
            // of whether the minutes row is visible.
            SolteTiaView(packageCount, onOpenDailyStatusSheet = {

            })
        }
    }
}
