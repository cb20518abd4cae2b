/*
 * Draws a rounded promotional banner for a frozen subscription. A decorative picture is stretched
 * beneath a row whose left 60% holds a title and description and whose right 40% holds an
 * illustration. All text and colors come from resources, so callers control only size and
 * placement through modifier.
 */
package presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme

@Composable
fun FrozenSubscriptionBanner(modifier: Modifier = Modifier) {
    // The background uses the same 16dp shape that clips both images, so all corners line up.
    Box(
        modifier = modifier.background(colorResource(R.color.banner_background), RoundedCornerShape(16.dp))
    ) {
        // Background picture stretched over the whole banner
        Image(
            modifier = Modifier.matchParentSize().clip(RoundedCornerShape(16.dp)),
            painter = painterResource(R.drawable.ic_freezing_banner),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
        // The Row has no fill of its own, so the full-size picture behind it stays visible wherever
        // the Row covers the Box.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Bottom
        ) {
            // The weights split the Row's width 0.6 to 0.4. With no end padding, the text can run
            // right up to the illustration column.
            Column(
                modifier = Modifier
                    .padding(start = 20.dp, top = 20.dp, bottom = 20.dp)
                    .weight(0.6f)
            ) {
                // The 8dp bottom padding is the only gap between title and description.
                Text(
                    modifier = Modifier.padding(bottom = 8.dp),
                    text = stringResource(R.string.autopay_panel_freezing_banner_text),
                    style = AppTheme.typography.title
                )
                // The description uses the secondary banner color to sit below the title visually.
                Text(
                    text = stringResource(R.string.autopay_panel_freezing_banner_description),
                    style = AppTheme.typography.body,
                    color = colorResource(R.color.banner_secondary_text)
                )
            }
            // Because the Row aligns children to the bottom, this box sits at the bottom whenever
            // the text column is taller.
            Box(modifier = Modifier.weight(0.4f)) {
                // A null contentDescription marks this illustration as decorative for
                // accessibility services.
                Image(
                    modifier = Modifier.align(Alignment.BottomEnd).clip(RoundedCornerShape(16.dp)),
                    painter = painterResource(R.drawable.freezing_banner_image),
                    contentDescription = null
                )
            }
        }
    }
}
