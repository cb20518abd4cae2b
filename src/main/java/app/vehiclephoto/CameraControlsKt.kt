/*
 * Draws the overlay controls of a camera screen inside one full-width box: a round flash toggle at
 * the bottom start, the shutter image at the bottom center, and a rounded done button at the
 * bottom end. The done button scales and fades in only while showDone is true. CameraControls
 * keeps no state of its own. It passes the flags and callbacks down, so the caller owns the flash,
 * enabled and done states and must recompose with new values after a click. FlashButton and
 * ShootButton are BoxScope extensions because they align themselves inside the parent box, so they
 * can only be called within a Box.
 */
package app.vehiclephoto

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme
import ui.compose.buttonTextStyle
import uikit.theme.defaultClickable
import uikit.theme.withTestId

@Composable
fun CameraControls(
    modifier: Modifier = Modifier,
    showDone: Boolean = false,
    shootEnabled: Boolean = true,
    flashOn: Boolean = false,
    onDoneClicked: () -> Unit,
    onFlashClicked: () -> Unit,
    onShootClicked: () -> Unit,
) {
    // The box has no fixed height. wrapContentHeight lets it size to its children, so the
    // bottom-aligned controls sit at the bottom of that wrapped area.
    Box(
        modifier = modifier
            .padding(top = AppTheme.dimensions.paddings.top)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // The caller's modifier is applied to the container, not to each control.
        FlashButton(
            modifier = Modifier.withTestId("RentEndVehicleCaptureFlashButton"),
            flashOn = flashOn,
            onFlashClicked = onFlashClicked,
        )
        ShootButton(
            modifier = Modifier.withTestId("RentEndVehicleCaptureShootButton"),
            shootEnabled = shootEnabled,
            onShootClicked = onShootClicked,
        )
        // Alignment and padding sit on the AnimatedVisibility wrapper, so the button scales in
        // place at the bottom end. Its 52dp bottom offset matches the flash button, which keeps
        // the two controls level. When showDone turns false, the button leaves composition once
        // the exit animation finishes.
        AnimatedVisibility(
            visible = showDone,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 20.dp, bottom = 52.dp),
            enter = scaleIn() + fadeIn(),
            exit = scaleOut() + fadeOut(),
        ) {
            // The done button takes a fresh modifier; the caller's modifier sits on the
            // container only.
            DoneButton(
                modifier = Modifier.withTestId("RentEndVehicleCaptureDoneButton"),
                onDoneClicked = onDoneClicked,
            )
        }
    }
}

@Composable
fun DoneButton(
    modifier: Modifier = Modifier,
    onDoneClicked: () -> Unit,
) {
    // The shadow and the background use the same 24dp rounded shape, so the shadow follows the
    // visible outline. clip comes before defaultClickable, so anything that later modifier draws
    // stays inside the rounded corners.
    Box(
        modifier = modifier
            .shadow(elevation = 6.dp, shape = RoundedCornerShape(24.dp))
            .background(
                color = colorResource(R.color.camera_control_background),
                shape = RoundedCornerShape(24.dp),
            )
            .clip(RoundedCornerShape(24.dp))
            .defaultClickable(onClick = onDoneClicked),
    ) {
        Text(
            text = stringResource(R.string.camera_done),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 20.dp, vertical = 13.dp),
            style = buttonTextStyle(),
        )
    }
}

@Composable
fun BoxScope.FlashButton(
    modifier: Modifier = Modifier,
    flashOn: Boolean,
    onFlashClicked: () -> Unit,
) {
    // Flipping flashOn animates the background between the two resource colors instead of
    // switching at once.
    val backgroundColor by animateColorAsState(
        targetValue = colorResource(
            if (flashOn) R.color.camera_flash_active else R.color.camera_control_background,
        ),
    )
    // Padding comes before size, so the 48dp circle takes up a 68dp by 100dp area: 20dp at the
    // start and 52dp at the bottom. Shadow, background and clip follow size, so they apply only to
    // the 48dp circle.
    Box(
        modifier = modifier
            .padding(start = 20.dp, bottom = 52.dp)
            .size(48.dp)
            .align(Alignment.BottomStart)
            .shadow(elevation = 6.dp, shape = CircleShape)
            .background(color = backgroundColor, shape = CircleShape)
            .clip(CircleShape)
            .defaultClickable(onClick = onFlashClicked),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_camera_flash),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
fun BoxScope.ShootButton(
    modifier: Modifier = Modifier,
    shootEnabled: Boolean,
    onShootClicked: () -> Unit,
) {
    // With shootEnabled false, only defaultClickable receives the flag. The image itself is drawn
    // the same. A null contentDescription gives the shutter no accessibility label.
    Image(
        painter = painterResource(R.drawable.ic_camera_shoot),
        contentDescription = null,
        modifier = modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 32.dp)
            .clip(CircleShape)
            .defaultClickable(enabled = shootEnabled, onClick = onShootClicked),
    )
}
