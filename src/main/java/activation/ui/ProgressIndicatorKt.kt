/*
 * Shows a loading spinner centered inside an 88dp light-gray circle.
 */
package activation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors

@Composable
fun ProgressIndicator() {
    Box(
        modifier = Modifier
            .size(88.dp)
            .background(
                color = LegacyColors.lightGrayColor,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the indicator spins indefinitely at its default size
        // within the circle.
        CircularProgressIndicator(
            color = LegacyColors.progressColor,
            strokeWidth = 5.dp,
        )
    }
}
