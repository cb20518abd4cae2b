package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import coil.request.ImageRequest
import coil.size.Scale
import kotlin.math.roundToInt

/** Constraints that fix both the width and the height to 0. */
internal val ZeroConstraints = Constraints.fixed(0, 0)

/** Coerce [height] into the height range of these constraints. */
internal fun Constraints.constrainHeight(height: Float): Float {
  // coerceIn throws if the minimum exceeds the maximum. Valid Constraints always keep min at or
  // below max.
  return height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())
}

/** Coerce [width] into the width range of these constraints. */
internal fun Constraints.constrainWidth(width: Float): Float {
  return width.coerceIn(minWidth.toFloat(), maxWidth.toFloat())
}

/** Convert [model] into an [ImageRequest] if it isn't already. */
@Composable
@ReadOnlyComposable
internal fun requestOf(model: Any?): ImageRequest {
  // An ImageRequest passed as the model is used as is. Any other value, including null, becomes
  // the data of a new request built with the current context.
  return if (model is ImageRequest) model else ImageRequest.Builder(LocalContext.current).data(model).build()
}

/** Round this [Size] to an [IntSize]. */
internal fun Size.toIntSize() = IntSize(width.roundToInt(), height.roundToInt())

/** Convert [ContentScale] into a [Scale]. */
internal fun ContentScale.toScale(): Scale {
  return when (this) {
    // Only Fit and Inside map to FIT. Crop, FillBounds, FillWidth, FillHeight and None all fall
    // through to FILL.
    ContentScale.Fit, ContentScale.Inside -> Scale.FIT
    else -> Scale.FILL
  }
}
