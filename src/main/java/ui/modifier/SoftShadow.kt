package ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ru.altavan.core.ui.compose.customShadow

/**
 * A black shadow of the given opacity, blurred by blurRadius, drawn behind the element's rounded
 * rectangle (cornerRadius); not clipped, so it spreads past the bounds. The core UI's customShadow, not moved down.
 */
fun Modifier.softShadow(
    blurRadius: Dp,
    alpha: Float,
    cornerRadius: Dp,
): Modifier = customShadow(blurRadius = blurRadius, alpha = alpha, cornerRadius = cornerRadius)
