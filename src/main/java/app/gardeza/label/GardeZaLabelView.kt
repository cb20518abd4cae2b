/*
 * Renders the label as an icon inside an animated container whose visibility the caller controls.
 * A tap sends a click event to the given callback, which GardeZaLabelImpl passes on to its view
 * model.
 */
package app.gardeza.label

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources
import app.gardeza.ObdeRexEvent
import app.theme.invisibleClickable
import ui.compose.AnimatedLabelContainer
import uikit.theme.withTestId

@Composable
fun ObdeRexLabelView(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onEvent: (ObdeRexEvent) -> Unit,
) {
    // The test id "GardeZaButton" is the handle UI tests use to find this label; renaming it
    // breaks them.
    AnimatedLabelContainer(
        modifier = modifier.withTestId("GardeZaButton"),
        visible = visible,
        content = {
            Image(
                painter = painterResource(DrawableResources.obdeRexLabelIcon),
                contentDescription = null,
                modifier = Modifier.invisibleClickable {
                    // The image has no content description, so this click handler is the label's
                    // only action and it emits the same event on every tap.
                    onEvent(ObdeRexEvent.OnGardeZaClicked)
                },
            )
        },
    )
}
