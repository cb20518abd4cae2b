/*
 * Places a low-charge notice above caller-supplied content when a LowCharge value is present, and
 * otherwise renders the content alone with no wrapper. The notice's background colour, icon, text
 * resource and text colour all come from the LowCharge value. Spacing, sizes, shapes, the icon
 * container background and the icon tint come from AppTheme. The content sits inside the same
 * rounded column as the notice, so it is drawn over the notice's background.
 */
package Ns

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import uikit.theme.AppTheme
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.LowCharge
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun LowChargeScreen(
    charge: LowCharge?,
    content: @Composable () -> Unit
) {
    // AppTheme is held in a local, and every dimension, shape, colour and typography value below
    // is read through it.
    val appTheme = AppTheme

    // Without a low-charge notice only the content is shown
    charge?.let {
        // Both top corners use the theme's large radius; the two-argument RoundedCornerShape
        // leaves the bottom corners square.
        Column(
            modifier = Modifier
                .background(charge.backgroundColor, RoundedCornerShape(appTheme.dimens.radius.large, appTheme.dimens.radius.large)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = appTheme.dimens.spacing.medium, vertical = appTheme.dimens.spacing.small),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon sits in a fixed-size box that is clipped to the theme's medium shape
                // before the accent background is drawn, so the background follows that shape.
                Box(
                    modifier = Modifier
                        .size(appTheme.dimens.sizes.iconContainer)
                        .clip(appTheme.shapes.medium)
                        .background(appTheme.colors.background.accent),
                    contentAlignment = Alignment.Center
                ) {
                    // Only the image width is set here. The tint paints the drawable in the
                    // theme's primary content colour regardless of its own colours.
                    Image(
                        painter = painterResource(charge.icon),
                        contentDescription = null,
                        modifier = Modifier.width(appTheme.dimens.sizes.icon),
                        colorFilter = ColorFilter.tint(appTheme.colors.content.primary)
                    )
                }
                // A small horizontal gap separates the icon box from the text.
                Spacer(modifier = Modifier.width(appTheme.dimens.spacing.small))
                Text(
                    text = stringResource(charge.text),
                    style = appTheme.typography.caption.copy(color = charge.textColor)
                )
            }
            // In this branch the content is placed inside the notice's column, below the row, so
            // it shares charge.backgroundColor. The elvis branch draws it without any background.
            content()
        }
    } ?: content()
}
