/*
 * Draws a bare centered spinner on a circular backdrop, with no text, inside an enclosing Box.
 */
package app.cardbinding.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

@Composable
fun BoxScope.LoadingView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Background is applied before size, so the circle fills exactly the 88dp square that size
        // sets.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background.secondary, CircleShape)
                .size(88.dp)
        ) {
            // A 40dp indicator centered in the 88dp circle leaves a backdrop ring of 24dp on each
            // side, since (88 - 40) / 2 = 24.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp),
                color = AppTheme.colors.accent.primary,
                strokeWidth = 5.dp,
                strokeCap = StrokeCap.Round
            )
        }
    }
}
