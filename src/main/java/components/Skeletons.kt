package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Grey placeholder rectangle of the given width and height in dp, shown while content loads.
 */
@Composable
fun SkeletonRect(width: Int, height: Int, modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Box(
        modifier
            .size(width.dp, height.dp)
            .background(SkeletonColor, RoundedCornerShape(8.dp))
    )
}

/**
 * Grey placeholder circle of the given diameter in dp, shown while content loads.
 */
@Composable
fun SkeletonCircle(size: Int, modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Box(
        modifier
            .size(size.dp)
            .background(SkeletonColor, CircleShape)
    )
}

private val SkeletonColor = Color(0xFFE0E0E0)
