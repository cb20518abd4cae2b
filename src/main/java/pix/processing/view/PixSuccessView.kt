/*
 * Draws the screen shown once a Pix payment is fulfilled: a dragger, an icon, a title with the
 * bonuses text filled in, a subtitle, and a full-width button whose click goes straight to the
 * caller.
 */
package pix.processing.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import ui.compose.bottomSheetDragger
import app.ui.buttons.PrimaryButton
import ui.compose.title2Style
import ui.compose.bodyStyle
import uikit.theme.withTestId
import androidx.compose.material.Text

@Composable
internal fun showSuccess(
    bonuses: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here: clipping comes before the background so its top corners are
    // rounded, the status-bar inset comes before the background so that strip stays unpainted, and
    // the navigation-bar inset comes after it so the background reaches under the navigation bar
    // while the content is lifted above it.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).statusBarsPadding()
                .background(
                    colorResource(
                        id = ColorResources.sheet_background,
                    ),
                ).navigationBarsPadding()
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 24.dp,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        bottomSheetDragger(
            modifier = Modifier.padding(top = 6.dp).withTestId("PixSuccessDragger"),
        )

        // When the column's height is bounded, this spacer and the one below split the leftover
        // height equally, keeping the icon and texts centred between the dragger and the button.
        Spacer(modifier = Modifier.weight(1f))

        // The icon has no content description, so accessibility services skip it.
        Image(
            painter = painterResource(DrawableResources.ic_pix_success),
            contentDescription = null,
            modifier = Modifier.withTestId("PixSuccessIcon"),
        )

        Spacer(modifier = Modifier.height(26.dp))

        // bonuses is the format argument of the title string, so that string must hold a matching
        // placeholder.
        Text(
            text = stringResource(
                id = StringResources.pix_success_title,
                bonuses,
            ),
            modifier = Modifier.withTestId("PixSuccessTitle"),
            color = colorResource(
                id = ColorResources.text_primary,
            ),
            style = title2Style(),
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(
                id = StringResources.pix_success_subtitle,
            ),
            modifier = Modifier.withTestId("PixSuccessSubtitle"),
            color = colorResource(
                id = ColorResources.text_secondary,
            ),
            style = bodyStyle(),
        )

        Spacer(modifier = Modifier.weight(1f))

        // onClick is passed through unchanged; showSheet uses it to send the dismiss event.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().withTestId("PixSuccessButton"),
            text = stringResource(id = StringResources.pix_success_button),
            onClick = onClick,
        )
    }
}
