package components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import typography.TypographyStyle

/** Small label drawn over a card corner; the caller's modifier supplies its background. */
@Composable
fun LabelBadge(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = LegacyColors.background,
        style = TypographyStyle.caption,
    )
}
