/*
 * Composable overload of AsyncImage that takes the ImageLoader from LocalImageLoader and passes
 * it, with every other argument unchanged and in the same order, to the overload that takes an
 * explicit loader.
 */
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope.Companion.DefaultFilterQuality
import androidx.compose.ui.layout.ContentScale

@Composable
public fun AsyncImage(
  model: Any?,
  contentDescription: String?,
  modifier: Modifier = Modifier.Companion,
  transform: (AsyncImagePainter.State) -> AsyncImagePainter.State =
    AsyncImagePainter.DefaultTransform,
  onState: ((AsyncImagePainter.State) -> Unit)? = null,
  alignment: Alignment = Alignment.Companion.Center,
  contentScale: ContentScale = ContentScale.Companion.Fit,
  alpha: Float = 1.0f,
  colorFilter: ColorFilter? = null,
  filterQuality: FilterQuality = DefaultFilterQuality,
) {
  // Reading the composition local means a loader provided by an enclosing scope replaces the
  // default one for this image.
  val imageLoader = LocalImageLoader.current
  AsyncImage(model, contentDescription, imageLoader, modifier, transform, onState, alignment, contentScale, alpha, colorFilter, filterQuality)
}
