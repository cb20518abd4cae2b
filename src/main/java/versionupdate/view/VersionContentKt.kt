/*
 * Renders a centered header with the current and the available version as two pill labels around a
 * separator image. For an optional update a faint icon at the end sends UpdateEvent.InitAction
 * through onEvent; for a mandatory one only the versions show.
 */
package versionupdate.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.modifier.boundedClickable
import app.resources.DrawableResources
import app.resources.IdResources
import app.typography.labelStyle
import update.AuthFlow
import update2.UpdateEvent

@Composable
fun VersionContent(
    currentVersion: String,
    actualVersion: String,
    isMandatory: Boolean,
    onEvent: (UpdateEvent) -> Unit,
) {
    // The Box lets the icon overlay the same area: the Row is centered and the icon is pinned to
    // the end, so showing or hiding the icon never shifts the version labels.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp)
            .padding(horizontal = 20.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VersionText(currentVersion)
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painterResource(AuthFlow.versionSeparator),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
            VersionText(actualVersion)
        }
        // The update action is only offered when the update is not mandatory
        if (!isMandatory)
            // The tint keeps the resource color at 0.2 alpha, so the icon reads as a muted
            // control.
            Image(
                painter = painterResource(DrawableResources.updateIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(
                    colorResource(IdResources.updateIconTint).copy(alpha = 0.2f)
                ),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(32.dp)
                    .boundedClickable {
                        onEvent.invoke(UpdateEvent.InitAction)
                    }
            )
    }
}

/**
 * The background comes before the padding, so the pill also covers the 12 dp side and 7 dp
 * vertical insets; the 50 dp radius is clamped to half the height, so a 20 dp line gives a 34 dp
 * label with 17 dp fully round ends.
 */
@Composable
private fun VersionText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .background(
                color = colorResource(IdResources.versionBackground),
                shape = RoundedCornerShape(50.dp)
            )
            .padding(
                start = 12.dp,
                top = 7.dp,
                bottom = 7.dp,
                end = 12.dp
            ),
        style = labelStyle(
            color = colorResource(IdResources.versionText),
        )
    )
}
