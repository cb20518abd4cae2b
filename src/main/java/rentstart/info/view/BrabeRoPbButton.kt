/*
 * Draws a full-width, 56dp-tall dark-pink button with a label centred inside it and a 24dp icon
 * pinned to its right edge. The label's font size comes from the screen width, read once per
 * composition, and every elevation state is set to zero, so the button never shows a shadow.
 */
package rentstart.info.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.theme2.LegacyColors
import typography.TypographyStyle

@Composable
internal fun BrabeRoPbButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    val widthDp = LocalConfiguration.current.screenWidthDp

    // Height and full width are chained after the caller's modifier, so any size modifier the
    // caller passes comes earlier in the chain.
    Button(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth(),
        onClick = onClick,
        enabled = true,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LegacyColors.darkPink,
        ),
        contentPadding = PaddingValues(12.dp)
    ) {
        // The Box fills the area left after the 12dp content padding, so the centred label and the
        // end-aligned icon share one layer. The label's 24dp horizontal padding keeps it clear of
        // the 24dp icon. For example, on a 400dp-wide screen 400 < 411, so title3's size is used.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Wide screens keep the larger font size
            val fontSize = if (widthDp >= 411) TypographyStyle.title4.fontSize else TypographyStyle.title3.fontSize

            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 24.dp),
                overflow = TextOverflow.Ellipsis,
                style = TypographyStyle.title4.copy(color = LegacyColors.lightPink, fontSize = fontSize)
            )

            val modifier1 = Modifier
                .size(24.dp)
                .align(Alignment.CenterEnd)

            // A null content description marks the icon as decorative for accessibility services.
            Image(
                painter = painterResource(DrawableResources.premiumButtonIcon),
                contentDescription = null,
                modifier = modifier1
            )
        }
    }
}
