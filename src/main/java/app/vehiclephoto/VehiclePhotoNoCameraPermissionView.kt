/*
 * Shows a full-screen red notice when camera permission is missing, with a title, a description, a
 * button to open settings and a skip button held at the bottom. Each button sends a fixed
 * CameraEvent through the caller's onEvent callback by way of a small private helper, so the view
 * keeps no state of its own and leaves every decision to whoever handles the events.
 */
package app.vehiclephoto

import resources.ResourceIds
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import app.theme2.LegacyColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import uikit.theme.clickableModifier
import app.ride.photo.CameraEvent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import typography.TypographyStyle
import uikit.theme.withTestId
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
fun VehiclePhotoNoCameraPermissionView(onEvent: (CameraEvent) -> Unit) {
    // Fills the screen but stays clear of the navigation bar, so the bottom skip button is never
    // drawn behind it.
    Column(
        Modifier.fillMaxSize()
            .background(LegacyColors.lightRed)
            .navigationBarsPadding()
            .withTestId("VehiclePhotoCaptureNoPermission"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(ResourceIds.permissionTitle),
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TypographyStyle.title3.copy(color = LegacyColors.accentTint),
        )
        Spacer(Modifier.height(16.dp))
        // Limited to 80% of the width, unlike the full-width title, so the longer text wraps away
        // from the screen edges.
        Text(
            stringResource(ResourceIds.permissionDescription),
            Modifier.fillMaxWidth(0.8f),
            textAlign = TextAlign.Center,
            style = TypographyStyle.body.copy(color = LegacyColors.accentTint),
        )
        Spacer(Modifier.height(24.dp))
        // Remembered per onEvent, so recomposition reuses the same click lambda until the callback
        // itself changes.
        val settingsClick = remember(onEvent) { { onSettingsClicked(onEvent) } }
        Text(
            stringResource(ResourceIds.openSettings),
            Modifier.height(56.dp)
                .background(LegacyColors.grayColor.copy(alpha = 0.2f), RoundedCornerShape(16.dp))
                .clickableModifier(onClick = settingsClick)
                .padding(26.dp, 16.dp)
                .withTestId("VehiclePhotoCaptureSettingsButton"),
            style = TypographyStyle.label.copy(color = LegacyColors.accentTint),
        )
        // Takes up all leftover height and pushes the skip button to the bottom of the column.
        Spacer(Modifier.weight(1.0f))
        val skipClick = remember(onEvent) { { onSkipClicked(onEvent) } }
        // Modifier order sets the layout: the 20 dp padding comes before the background, so the
        // grey box is inset from both sides, while the 18 dp vertical padding comes after the
        // click handler and sits inside the 56 dp box, leaving 20 dp for the label.
        Text(
            stringResource(ResourceIds.skip),
            Modifier.padding(horizontal = 20.dp).height(56.dp).fillMaxWidth()
                .background(LegacyColors.grayColor.copy(alpha = 0.2f), RoundedCornerShape(16.dp))
                .clickableModifier(onClick = skipClick)
                .padding(vertical = 18.dp)
                .withTestId("VehiclePhotoCaptureSkipButton"),
            textAlign = TextAlign.Center,
            style = TypographyStyle.label.copy(color = LegacyColors.accentTint),
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Forwards the settings tap to the caller as SettingsClick.
 */
private fun onSettingsClicked(onEvent: (CameraEvent) -> Unit) {
    onEvent.invoke(CameraEvent.SettingsClick)
}

private fun onSkipClicked(onEvent: (CameraEvent) -> Unit) {
    onEvent.invoke(CameraEvent.SkipClick)
}
