package transport.sheet.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import designsystem.BaseSkeleton
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.DpSize
import androidx.compose.foundation.layout.padding

/**
 * What the transport sheet shows while its vehicle is loading: a plain skeleton block.
 */
@Composable
fun LoadingPlaceholder() {
    Box(Modifier.fillMaxWidth().height(200.dp).padding(16.dp)) {
        BaseSkeleton(size = DpSize(160.dp, 24.dp))
    }
}
