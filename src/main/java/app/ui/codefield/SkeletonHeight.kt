package app.ui.codefield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Full-width grey placeholder bar of the given height in dp, shown while content loads.
 */
@Composable
fun skeletonHeight(height: Int) {
    androidx.compose.foundation.layout.Box(
        Modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
    )
}
