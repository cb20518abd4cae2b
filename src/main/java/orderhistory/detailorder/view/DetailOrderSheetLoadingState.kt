/*
 * Draws a shimmer skeleton for the order detail sheet while its data loads: three sections, each
 * made of a title block and two text rows. The real title and row components are reused with blank
 * strings, so the placeholders keep the padding and spacing of those components while the shimmer
 * modifier styles the blocks. Spacers and dividers between the sections follow the same layout as
 * the loaded content.
 */
package orderhistory.detailorder.view

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import designsystem.R
import app.theme.shimmerModifier
import ui.compose.SubTitleWithText
import ui.compose.contentDivider

/**
 * Takes no state and always draws the same fixed layout on a white background.
 */
@Composable
fun LoadingContent() {
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.White),
        Arrangement.Top,
        Alignment.Start,
    ) {
        // Placeholder blocks shaped like the section titles and the text rows
        val titleModifier = Modifier
            .padding(start = 20.dp, top = 12.dp, end = 20.dp)
            .shimmerModifier(RoundedCornerShape(8.dp), colorResource(R.color.shimmer))
            .height(26.dp)
        // Text rows are half the title height, 13 dp against 26 dp, and use the same 20 dp side
        // padding, so the rows line up under each title.
        val textModifier = Modifier
            .padding(start = 20.dp, top = 12.dp, end = 20.dp)
            .shimmerModifier(RoundedCornerShape(8.dp), colorResource(R.color.shimmer))
            .height(13.dp)

        // The title of spaces gives the block a text width, and it is longer than the strings used
        // in the rows below.
        SectionTitle(
            title = "                                ",
            modifier = titleModifier,
        )
        // Blank strings are passed for both title and text, so both parts of SubTitleWithText are
        // laid out as placeholders.
        SubTitleWithText(
            title = "                  ",
            text = "           ",
            modifier = textModifier,
        )
        SubTitleWithText(
            title = "                  ",
            text = "           ",
            modifier = textModifier,
        )
        // A 24 dp gap and a divider close each of the first two sections.
        Spacer(Modifier.size(24.dp))
        contentDivider()
        SectionTitle(
            title = "                                ",
            modifier = titleModifier,
        )
        SubTitleWithText(
            title = "                  ",
            text = "           ",
            modifier = textModifier,
        )
        SubTitleWithText(
            title = "                  ",
            text = "           ",
            modifier = textModifier,
        )
        Spacer(Modifier.size(24.dp))
        contentDivider()
        // This is the third and last section, and no spacer or divider follows it.
        SectionTitle(
            title = "                                ",
            modifier = titleModifier,
        )
        SubTitleWithText(
            title = "                  ",
            text = "           ",
            modifier = textModifier,
        )
        SubTitleWithText(
            title = "                  ",
            text = "           ",
            modifier = textModifier,
        )
    }
}
