package uikit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The grab bar at the top of a bottom sheet (written: the parking sheet's header draws it). */
@Composable
fun SheetHandle(modifier: Modifier = Modifier) {
    Box(modifier.size(width = 36.dp, height = 4.dp).background(Color.LightGray, RoundedCornerShape(2.dp)))
}
