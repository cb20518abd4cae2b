/*
 * Renders the icon-and-text block of an operation row. OperationTextView picks one of two private
 * layouts: a title-only row when the description is blank, or a two-line column of title and
 * subtitle, where the subtitle is either the description or the formatted end time. Both layouts
 * draw the same 40dp icon, inset 20dp from the start, with the text 16dp after it.
 */
package wallet.operation.item

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.datetime.DateFormatter
import resources.ResourceIds
import ui.compose.bodyStyle
import ui.compose.subTitleStyle

/**
 * Single-line layout: the icon and title are centred vertically, and the icon has no vertical
 * padding, so the row is only as tall as its 40dp icon or the title, whichever is taller.
 */
@Composable
private fun ContentWithEmptySubtitleView(
    @DrawableRes iconId: Int,
    title: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp)
                .size(40.dp)
        )
        Text(
            modifier = Modifier
                .padding(start = 16.dp),
            text = title,
            style = subTitleStyle()
        )
    }
}

@Composable
private fun ContentWithSubtitleView(
    @DrawableRes iconId: Int,
    title: String,
    subTitle: String,
    endTime: String,
    formatEndTime: Boolean
) {
    // The formatted end time replaces the description when requested and available
    val text = if (formatEndTime && endTime.isNotEmpty()) {
        // Formatting takes the current Android context from composition, so this call has to stay
        // inside the composable body.
        DateFormatter.formatIsoDateTime(endTime, LocalContext.current)
    } else {
        subTitle
    }
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 12dp top and bottom padding give this layout at least 64dp of height (12 + 40 + 12),
        // taller than the title-only variant.
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp, top = 12.dp, bottom = 12.dp)
                .size(40.dp)
        )
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier,
                maxLines = 1,
                style = subTitleStyle()
            )
            // Both lines are limited to one line, so a long description or formatted date is cut
            // off rather than wrapping and growing the row.
            Text(
                text = text,
                modifier = Modifier,
                maxLines = 1,
                style = bodyStyle(colorResource(ResourceIds.subtitleTextColor))
            )
        }
    }
}

@Composable
fun OperationTextView(
    @DrawableRes iconId: Int,
    operationName: String,
    operationDescription: String,
    operationEndTime: String,
    formatEndTime: Boolean
) {
    // isNotBlank treats whitespace-only text as empty. With a description of " ", the title-only
    // layout is used, and the end time is not shown even when formatEndTime is true and an end
    // time is supplied.
    if (operationDescription.isNotBlank()) {
        ContentWithSubtitleView(iconId, operationName, operationDescription, operationEndTime, formatEndTime)
    } else {
        ContentWithEmptySubtitleView(iconId, operationName)
    }
}
