/*
 * Lays out two labelled values side by side in one row, each column a subtitle above its body
 * text.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
import uikit.theme.withTestId

/**
 * Two subtitle/body pairs side by side, with the section insets of [DefaultSection]; the test
 * ids go on the two bodies.
 */
@Composable
fun TwoColumnSection(
    subtitleOne: String,
    subtitleTwo: String,
    bodyOne: String?,
    bodyTwo: String?,
    testTagOne: String,
    testTagTwo: String,
) {
    // Both columns have weight 1f, so they split equally the width left after the 20 dp side
    // insets.
    Row(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 24.dp, end = 20.dp)) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = subtitleOne, style = subTitleStyle())
            // A null body is shown as an empty string, so the line stays in place. The test id
            // sits on the body Text, 6 dp below its subtitle.
            Text(text = bodyOne.orEmpty(), style = bodyStyle(), modifier = Modifier.padding(top = 6.dp).withTestId(testTagOne))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(text = subtitleTwo, style = subTitleStyle())
            Text(text = bodyTwo.orEmpty(), style = bodyStyle(), modifier = Modifier.padding(top = 6.dp).withTestId(testTagTwo))
        }
    }
}
