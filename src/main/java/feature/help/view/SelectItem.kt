/*
 * Draws a full-width tappable row with a title and an icon to its right, both padded 20dp and
 * vertically centred, and calls onClick when any part of the row is tapped.
 */
package feature.help.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import app.theme.boundedClickable
import ui.compose.subTitleStyle
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun SelectItem(
    modifier: Modifier = Modifier,
    title: String,
    icon: Painter,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so full width and the click handler are added on top of
    // whatever the caller passed in.
    Row(modifier = modifier
        .fillMaxWidth()
        .boundedClickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            modifier = Modifier.padding(20.dp),
            color = colorResource(id = android.R.color.black),
            style = subTitleStyle()
        )
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.padding(20.dp)
        )
    }
}
