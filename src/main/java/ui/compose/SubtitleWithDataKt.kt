/*
 * Draws one full-width row with the title on the left and the value on the right, both in the same
 * text style. The title is drawn by textWithShadowOverflow and takes whatever width the value
 * leaves. Only the value carries the test tag.
 */
package ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId

@Composable
fun SubTitleWithText(
    modifier: Modifier = Modifier,
    title: String,
    text: String,
    style: TextStyle = bodyStyle(),
    testTag: String = "",
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title fill the space the value leaves, with 8 dp of gap before the
        // value.
        textWithShadowOverflow(
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            text = title,
            textAlign = TextAlign.Start,
            style = style,
        )
        Text(
            text = text,
            modifier = Modifier.withTestId(testTag),
            textAlign = TextAlign.End,
            style = style,
        )
    }
}
