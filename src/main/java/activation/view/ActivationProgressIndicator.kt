/*
 * Draws a fixed 88 dp square of the indicator background color with a spinning circular indicator
 * centered in it, using the same foreground color as the activation title text.
 */
package activation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources

@Composable
fun ActivationProgressIndicator() {
    // The box size is fixed, so the indicator keeps its default diameter and is centered inside
    // the square rather than filling it.
    Box(
        modifier = Modifier
            .size(88.dp)
            .background(color = colorResource(id = ColorResources.indicatorBackground), shape = RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the indicator spins indefinitely instead of showing a
        // fraction.
        CircularProgressIndicator(
            color = colorResource(id = ColorResources.indicatorForeground),
            strokeWidth = 5.dp,
        )
    }
}
