/*
 * Shows a centered error picture with the caller's message below it, filling the parent's width
 * and stacking from the top. The image has no content description, so accessibility services read
 * only the message.
 */
package app.cardbinding.view2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableResources
import ui.compose.bodyStyle
@Composable
fun ErrorView(errorText: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Image(painter = painterResource(DrawableResources.cardBindingError), contentDescription = null)

        // The text is center-aligned so a long, wrapped message stays centered under the image,
        // and the 16 dp top padding separates it from the picture.
        Text(
            text = errorText,
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = bodyStyle(colorResource(ColorResources.textPrimary)),
        )
    }
}
