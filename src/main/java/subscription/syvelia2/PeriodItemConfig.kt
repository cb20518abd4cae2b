/*
 * Bundles the background colour, border and elevation that style one period item.
 */
package subscription.syvelia2

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class SubscriptionSyveLiaPeriodItemConfig(
    val backgroundColor: Color,
    val borderStroke: BorderStroke,
    val elevation: Dp
)
