/*
 * Shows a date heading for an operation list, with 20 dp start padding and 15 dp bottom padding.
 * The text is a fixed label string when isTwoDay is set, and otherwise the date formatted by
 * DateFormatter.formatRelativeDate.
 */
package wallet.operation.item

import app.resources.R
import app.resources.conditional
import app.datetime.DateFormatter
import ui.compose.subTitleStyle
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Date

@Composable
fun DateLabelView(
    modifier: Modifier,
    isDateNow: Boolean,
    isTwoDay: Boolean,
    date: Date?
) {
    // Top padding is 8 dp when isDateNow is true and 15 dp otherwise, and both conditional calls
    // below, one for each isDateNow case, use this value.
    val topPadding = if (isDateNow) 8.dp else 15.dp
    Text(
        text = if (isTwoDay) {
            stringResource(R.string.date_label_text)
        } else {
            DateFormatter.formatRelativeDate(date)
        },
        modifier = modifier
            .padding(
                start = 20.dp,
                bottom = 15.dp
            )
            .conditional(!isDateNow) {
                padding(top = topPadding)
            }
            .conditional(isDateNow) {
                padding(top = topPadding)
            },
        style = subTitleStyle()
    )
}
