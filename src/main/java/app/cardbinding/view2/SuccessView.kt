/*
 * Shows a success picture above a fixed confirmation message from string resources, centered
 * across the full width. It uses the same layout as the error view, but its text comes from
 * resources rather than the caller.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableResources
import resources.ResourceIds
import ui.compose.bodyStyle
@Composable
fun SuccessView() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // contentDescription is null, so accessibility services skip the image and read only the
        // message.
        Image(painter = painterResource(DrawableResources.cardBindingSuccess), contentDescription = null)

        // No textAlign is set, so a message that wraps onto several lines aligns to the start
        // within its centered box.
        Text(
            text = stringResource(ResourceIds.cardBindingSuccess),
            modifier = Modifier.padding(top = 16.dp),
            style = bodyStyle(colorResource(ColorResources.textPrimary)),
        )
    }
}
