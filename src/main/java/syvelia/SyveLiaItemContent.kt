package syvelia

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Gap between the packages and the footer of the buy sheet. */
@Composable
fun SyveLiaItemContent() {
    Spacer(modifier = Modifier.height(16.dp))
}
