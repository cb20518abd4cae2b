/*
 * Fixed large and small spinner diameters in dp.
 */
package ui.progress

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SpinnerSizes {
    val largeSize: Dp = 80.dp

    val smallSize: Dp = 56.dp
}
