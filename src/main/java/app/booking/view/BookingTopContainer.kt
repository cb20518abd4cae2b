/*
 * Lays out the booking screen's title and subtitle, centred in a full-width column. A spacer
 * pushes them down from the top, and a fixed 32 dp gap separates them. Both texts use the primary
 * text colour, with title2Style for the title and bodyStyle for the subtitle.
 */
package app.booking.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.R
import ui.compose.bodyStyle
import ui.compose.title2Style

@Composable
fun topContainer(title: String, subTitle: String) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The offset is a fraction of the available height, so it scales with the screen; for
        // example, 17% of a 1000 px tall constraint gives 170 px.
        Spacer(modifier = Modifier.fillMaxHeight(0.17f))
        Text(
            text = title,
            modifier = Modifier,
            style = title2Style(colorResource(R.color.text_primary))
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = subTitle,
            modifier = Modifier,
            style = bodyStyle(colorResource(R.color.text_primary))
        )
    }
}
