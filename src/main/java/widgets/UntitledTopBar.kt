package widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.boundedClickable
import ru.altavan.app.R
import uikit.theme.AppTheme

/**
 * Top bar with only a back button above the screen content; once the content is scrolled
 * (scrollOffset above 0) the bar gets the screen background so the content passes under it.
 */
@Composable
fun untitledTopBar(
    onBackClick: () -> Unit,
    scrollOffset: () -> Int,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        val barModifier = if (scrollOffset() > 0) {
            Modifier.fillMaxWidth().background(AppTheme.colors.background.primary)
        } else {
            Modifier.fillMaxWidth()
        }
        Box(modifier = barModifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier.size(24.dp).boundedClickable { onBackClick() },
            )
        }
        content()
    }
}
