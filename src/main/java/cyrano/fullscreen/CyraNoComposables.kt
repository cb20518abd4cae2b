/*
 * Provides the content for an icon button: the close drawable, tinted with the legacy secondary
 * shade and given no accessibility description.
 */
package cyrano.fullscreen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.ColorFilter
import resources.ResourceIds
import app.theme2.LegacyColors

internal object CyraNoComposables {
  val content: @Composable () -> Unit = {
    Image(
      painter = painterResource(ResourceIds.DrawableResources.closeIcon),
      contentDescription = null,
      colorFilter = ColorFilter.tint(LegacyColors.secondaryShade())
    )
  }
}
