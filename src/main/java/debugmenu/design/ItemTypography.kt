/*
 * Shows one debug typography row: the sample text in the given style, then a gray caption with
 * that style's weight name, font size and line height, separated by bullets.
 */
package debugmenu.design

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uikit.theme.AppTheme

@Composable
fun TypographySample(modifier: Modifier = Modifier, style: TextStyle, text: String) {
    // A style with no fontWeight yields null here, and the string template then prints "null" in
    // the caption.
    val weight = style.fontWeight?.weight?.let { weightName(it) }
    // Size and line height are cut to whole numbers, so 14.5sp shows as 14.
    val size = style.fontSize.value.toInt()
    val lineHeight = style.lineHeight.value.toInt()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            style = style
        )
        Text(
            text = "$weight • $size • $lineHeight",
            color = AppTheme.colors.text.gray,
            fontSize = 13.sp,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * Only the weights 700, 600, 500 and 400 get names. Any other weight, such as 300, returns an
 * empty string, so the caption starts with " • ".
 */
private fun weightName(weight: Int): String {
    if (weight == FontWeight.Bold.weight) {
        return "Bold"
    } else if (weight == FontWeight.SemiBold.weight) {
        return "Semibold"
    } else if (weight == FontWeight.Medium.weight) {
        return "Medium"
    } else if (weight == FontWeight.Normal.weight) {
        return "Regular"
    }
    return ""
}
