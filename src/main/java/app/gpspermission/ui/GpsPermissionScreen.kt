/*
 * Builds the Compose screen that asks the user to turn on location access and explains why.
 * GpsPermissionScreen reads state from GpsPermissionViewModel, shows a GPS alert dialog when that
 * state asks for it, and lays the explanatory GpsPermissionView under it. Every tap in the view or
 * the dialog becomes a GpsPermissionEvent sent to viewModel.onEvent. The view model replies with
 * state changes or one-off effects, and the effects go to handleSideEffect along with the
 * permission launcher and the hosting fragment.
 */
package app.gpspermission.ui

import app.gps.permission.GpsPermissionEvent
import app.gps.permission.GpsPermissionViewModel
import store.collectEffect
import store.observeState
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.IdResources
import app.theme2.LegacyColors
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SecondaryButton
import app.ui.codefield.SheetStyle
import uikit.theme.withTestId
import app.util3.PermissionUtils
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.compose.foundation.layout.systemBarsPadding
import ui.compose.SystemBarsConfiguration

/**
 * The state delegate is read again on each recomposition, so when the view model changes
 * showGpsAlert, the dialog is added or removed with no other wiring.
 */
@Composable
internal fun GpsPermissionScreen(
    viewModel: GpsPermissionViewModel,
    fragment: GpsPermissionFragment,
    locationPermissionLauncher: ActivityResultLauncher<String>
) {
    val state by viewModel.observeState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .withTestId("GpsPermissionScreen")
    ) {
        // 禁用硬件返回键
        BackHandler {}
        // The dialog is composed only while showGpsAlert is true, and each of its two buttons only
        // reports an event to the view model.
        if (state.showGpsAlert) {
            AlertGpsDialog(
                onSwitchOnClicked = { viewModel.onEvent(GpsPermissionEvent.SwitchOnGpsAlertClicked) },
                onDismissClicked = { viewModel.onEvent(GpsPermissionEvent.DismissGpsAlertClicked) }
            )
        }
        // The view gets a single callback, so every user action on the page goes through
        // viewModel.onEvent.
        GpsPermissionView { event -> viewModel.onEvent(event) }
    }
    // Effects are collected here, beside the Box rather than inside it, and each one is passed to
    // handleSideEffect with the launcher and fragment.
    viewModel.collectEffect { effect ->
        handleSideEffect(locationPermissionLauncher, effect, fragment)
    }
    // Requests a white status bar for this screen.
    SystemBarsConfiguration(statusBarColor = androidx.compose.ui.graphics.Color.White)
}

@Composable
private fun GpsPermissionView(onEvent: (GpsPermissionEvent) -> Unit) {
    // The cast assumes the screen is hosted in a FragmentActivity, and any other context makes it
    // throw ClassCastException. The activity is used only by the Allow button's permanent-denial
    // check.
    val activity = LocalContext.current as FragmentActivity

    // The background comes before the padding, so the gray fills the whole screen, including the
    // area behind the system bars. The content is inset by 20dp on each side plus the system bar
    // insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LegacyColors.hardGray)
            .padding(horizontal = 20.0.dp)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close icon sends the same SkipClicked event as the Skip button, so the view model
        // cannot tell the two exits apart.
        IconButton(
            onClick = { onEvent(GpsPermissionEvent.SkipClicked) },
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 10.0.dp)
                .withTestId("CloseButton")
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
        Text(
            text = stringResource(IdResources.titleId),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.0.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2
        )
        Spacer(modifier = Modifier.height(12.0.dp))
        Text(
            text = stringResource(IdResources.descriptionId),
            modifier = Modifier.fillMaxWidth(),
            color = LegacyColors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // Background, border and clip share one 16dp rounded shape, so the fill, the outline and
        // the clipped rows line up at the corners.
        Column(
            modifier = Modifier
                .padding(top = 20.0.dp)
                .fillMaxWidth()
                .background(
                    colorResource(ColorResources.cardBackground),
                    RoundedCornerShape(16.0.dp)
                )
                .border(
                    1.0.dp,
                    colorResource(ColorResources.cardBorder),
                    RoundedCornerShape(16.0.dp)
                )
                .clip(RoundedCornerShape(16.0.dp))
        ) {
            // heightIn comes before padding, so the row is at least 76dp tall overall and its
            // content area is at least 56dp (76 minus 2 × 10dp). The 48dp icon fits, and wrapping
            // text can make the row taller.
            Row(
                modifier = Modifier
                    .heightIn(min = 76.0.dp)
                    .padding(horizontal = 20.0.dp, vertical = 10.0.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableResources.detailIcon),
                    contentDescription = null,
                    modifier = Modifier.size(48.0.dp)
                )
                Text(
                    text = stringResource(IdResources.detailId),
                    modifier = Modifier.padding(start = 16.0.dp),
                    style = MaterialTheme.typography.body1
                )
            }
            // 两行之间的分隔线
            Spacer(
                modifier = Modifier
                    .height(1.0.dp)
                    .fillMaxWidth()
                    .background(colorResource(ColorResources.cardBorder))
            )
            // The second row repeats the first row's sizing, and only its icon and text resources
            // differ.
            Row(
                modifier = Modifier
                    .heightIn(min = 76.0.dp)
                    .padding(horizontal = 20.0.dp, vertical = 10.0.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableResources.detailTwoIcon),
                    contentDescription = null,
                    modifier = Modifier.size(48.0.dp)
                )
                Text(
                    text = stringResource(IdResources.detailTwoId),
                    modifier = Modifier.padding(start = 16.0.dp),
                    style = MaterialTheme.typography.body1
                )
            }
        }
        // The weighted spacer takes all the height left in the column, which pushes the two
        // buttons to the bottom. If the content is already taller than the screen, it shrinks to
        // zero.
        Spacer(modifier = Modifier.weight(1.0f))
        // Permanent denial is checked when the button is tapped, not at composition, so
        // AllowClicked carries the permission state as it is at that moment.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .withTestId("SettingsButton"),
            text = stringResource(IdResources.settingsButtonId),
            style = SheetStyle.DEFAULT,
            onClick = { onEvent(GpsPermissionEvent.AllowClicked(PermissionUtils.isLocationPermanentlyDenied(activity))) }
        )
        // The 16dp bottom padding keeps the skip button clear of the screen's lower edge inside
        // the system bar inset.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.0.dp, bottom = 16.0.dp)
                .withTestId("SkipButton"),
            text = stringResource(IdResources.skipButtonId),
            onClick = { onEvent(GpsPermissionEvent.SkipClicked) }
        )
    }
}
