/*
 * Shows a circular progress indicator whose size does not depend on the box it is centred in.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A progress spinner of [size], centred in [modifier]'s area. */
@Composable
fun Loader(modifier: Modifier = Modifier, size: Dp = 48.dp) {
    // The caller's modifier sets the area, and the spinner keeps [size], 48 dp by default.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(size))
    }
}
