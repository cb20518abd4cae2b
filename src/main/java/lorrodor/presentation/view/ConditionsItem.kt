/*
 * Draws one condition row of the packages sheet: a 24dp icon, the title 12dp after it, and an
 * optional divider below.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import typography.TypographyStyle
import ui.theme.widgets.HorizontalDivider

/** One condition row of the packages sheet: its icon and title, with a divider under it if asked. */
@Composable
fun ConditionsItem(title: String, icon: Painter, addDivider: Boolean = false) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The content description is null, so screen readers read only the title.
            Image(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp))
            Text(text = title, modifier = Modifier.padding(start = 12.dp), style = TypographyStyle.body)
        }
        // The divider is off by default, so a caller can leave it off the last row of the list.
        if (addDivider) HorizontalDivider()
    }
}
