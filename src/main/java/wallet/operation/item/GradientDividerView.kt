/*
 * Emits two full-height spacers into the caller's layout, 28dp wide in total, so that text passing
 * under the sum area fades out instead of being cut off sharply.
 */
package wallet.operation.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds

@Composable
fun GradientDividerView() {
    // Fades horizontally into the item background, followed by a solid strip
    val gradient = Brush.horizontalGradient(
        listOf(colorResource(id = ColorIds.fadeStart), colorResource(id = ColorIds.itemBackground))
    )
    // These spacers have no container of their own, so the caller decides how they are arranged;
    // OperationSumView puts them side by side in a Row.
    Spacer(
        modifier = Modifier
            .fillMaxHeight()
            .width(16.dp)
            .background(brush = gradient)
    )
    // The 12dp solid strip leaves a gap between the faded edge and the sum text that follows.
    Spacer(
        modifier = Modifier
            .fillMaxHeight()
            .width(12.dp)
            .background(colorResource(id = ColorIds.itemBackground))
    )
}
