/*
 * Two composables lay out the text blocks of an order detail screen. DefaultSection stacks two
 * title-and-body pairs in a column padded 20 dp at the sides and 24 dp on top, then ends with a 24
 * dp gap and a divider. SectionTitle shows a single heading that uses the same padding, so it
 * lines up with the sections.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ui.compose.SubTitleWithText
import ui.compose.contentDivider
import ui.compose.title3Style
import androidx.compose.material.Text

/**
 * Each title is built by plain concatenation, so the empty default suffixes leave subtitleOne and
 * subtitleTwo unchanged. For example, "Cost" + ":" gives "Cost:".
 */
@Composable
fun DefaultSection(
    subtitleOne: String,
    subtitleTwo: String,
    bodyOne: String,
    bodyTwo: String,
    subtitleOneSuffix: String = "",
    subtitleTwoSuffix: String = ""
) {
    Column(
        modifier = Modifier
            .padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        SubTitleWithText(
            text = bodyOne,
            title = subtitleOne + subtitleOneSuffix
        )
        // Only the second pair gets a 12 dp top padding, which separates it from the first.
        SubTitleWithText(
            modifier = Modifier.padding(top = 12.dp),
            text = bodyTwo,
            title = subtitleTwo + subtitleTwoSuffix
        )
        // The column has no bottom padding, so this spacer supplies the gap between the second
        // pair and the divider.
        Spacer(modifier = Modifier.size(24.dp))
        contentDivider()
    }
}

@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    // The caller's modifier comes first and this padding is chained after it, so anything the
    // caller adds wraps outside the 20/24/20 dp padding.
    Text(
        modifier = modifier.padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp
        ),
        textAlign = TextAlign.Start,
        style = title3Style(),
        text = title
    )
}
