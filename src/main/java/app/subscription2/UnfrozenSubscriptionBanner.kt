/*
 * Draws a rounded banner in which a cropped background image sits behind a padded column holding a
 * title and a description.
 */
package app.subscription2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
fun UnfrozenSubscriptionBanner(modifier: Modifier = Modifier) {
  // The image uses matchParentSize, so the Box takes its size from the Column alone and the image
  // only fills that area.
  Box(modifier = modifier) {
    // Background image stretched over the whole banner
    Image(
        painter = painterResource(R.drawable.bg_unfrozen_subscription_banner),
        contentDescription = null,
        modifier = Modifier.matchParentSize().clip(RoundedCornerShape(16.dp)),
        contentScale = ContentScale.Crop)

    // The 20dp padding keeps both texts inset from the image's rounded 16dp corners.
    Column(modifier = Modifier.padding(20.dp)) {
      // The 8dp bottom padding is the only gap between the title and the description.
      Text(
          text = stringResource(R.string.unfrozen_subscription_banner_title),
          modifier = Modifier.padding(bottom = 8.dp),
          style = AppTheme.typography.title)
      // The explicit color overrides whatever color the body style carries, while the style still
      // sets the font.
      Text(
          text = stringResource(R.string.unfrozen_subscription_banner_description),
          color = colorResource(R.color.unfrozen_subscription_banner_description),
          style = AppTheme.typography.body)
    }
  }
}
