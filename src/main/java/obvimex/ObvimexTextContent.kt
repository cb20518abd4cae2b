/*
 * Stacks a title above a body text, both aligned to the start edge and packed at the top. Their
 * colors come from color resources rather than from AppTheme.
 */
package obvimex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import resources.ResourceIds
import ui.compose.bodyStyle
import ui.compose.subTitleStyle

@Composable
fun ObvimexTextContent(
    modifier: Modifier = Modifier,
    titleText: String,
    contentText: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title uses bodyStyle while the text below uses subTitleStyle, and each takes its
        // font color from its own resource id.
        Text(
            text = titleText,
            style = bodyStyle(
                fontColor = colorResource(ResourceIds.titleTextColor)
            )
        )

        Text(
            text = contentText,
            style = subTitleStyle(
                fontColor = colorResource(ResourceIds.contentTextColor)
            )
        )

    }
}
