package ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import typography.TypographyStyle

/** A row with the text at the start and a switch at the end; a toggle reports the new value. */
@Composable
fun FilledItemTextSwitch(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, style = TypographyStyle.body, modifier = Modifier.weight(1f))
        switchControl(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/** The same row for a frozen subscription: the caller decides what a toggle means. */
@Composable
fun FrozenTextSwitch(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    FilledItemTextSwitch(text = text, checked = checked, onCheckedChange = onCheckedChange, modifier = modifier)
}
