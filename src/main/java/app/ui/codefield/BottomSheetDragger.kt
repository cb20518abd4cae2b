/*
 * Draws a small rounded bar, 32 dp wide and 4 dp tall, filled with the legacy theme's primary
 * shade colour.
 */
package app.ui.codefield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors

@Composable
fun BottomSheetDragger(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its padding or alignment wraps the fixed size.
    Box(
        modifier = modifier
            .height(4.dp)
            .width(32.dp)
            .background(LegacyColors.primaryShade(), RoundedCornerShape(4.dp))
    )
}
