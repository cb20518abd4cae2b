/*
 * Holds the background colour, border stroke colour and shadow elevation for an insurance info
 * button.
 */
package insurance3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class InsuranceInfoButtonConfig(
    val backgroundColor: Color,
    val borderStrokeColor: Color,
    val shadowElevation: Dp
)
