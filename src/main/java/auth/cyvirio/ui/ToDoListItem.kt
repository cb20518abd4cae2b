package auth.cyvirio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

/**
 * One numbered step of a to-do list: the step number ([index] + 1) in a circle, filled when the
 * step is [isDone], then its text. Every step but the last of [count] keeps a gap below it.
 */
@Composable
fun ToDoListItem(isDone: Boolean, textRes: Int, index: Int, count: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = if (index < count - 1) 12.dp else 0.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(
                    if (isDone) AppTheme.colors.icons.primary else AppTheme.colors.text.secondary,
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "${index + 1}", style = AppTheme.typography.body)
        }
        Text(
            text = stringResource(textRes),
            style = AppTheme.typography.body.copy(color = AppTheme.colors.text.primary)
        )
    }
}
