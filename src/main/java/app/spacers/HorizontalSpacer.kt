package app.spacers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Empty gap of the given width between items in a row.
 */
@Composable
fun HorizontalSpacer(width: Dp) {
    Spacer(Modifier.width(width))
}
