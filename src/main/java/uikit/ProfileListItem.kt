package uikit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId

/**
 * One clickable row of a profile card: a title, a subtitle and a value under it; empty texts
 * are not drawn.
 */
@Composable
fun ProfileListItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    value: String,
    testId: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp)
            .withTestId(testId),
    ) {
        if (title.isNotEmpty()) Text(text = title)
        if (subtitle.isNotEmpty()) Text(text = subtitle)
        if (value.isNotEmpty()) Text(text = value)
    }
}
