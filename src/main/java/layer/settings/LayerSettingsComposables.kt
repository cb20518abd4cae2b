/*
 * Builds the layer-settings bottom sheet in Compose: a drag handle, a title, two layer toggle
 * rows, a divider and a done button. State comes down from LayersSettingsState and every user
 * action goes back up as a LayersSettingsAction through the one onEvent callback, so none of these
 * composables hold state of their own. The private toggle row is shared by both layers and picks
 * what the switch thumb shows.
 */
package layer.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme2.LegacyColors
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import uikit.theme.AppTheme
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
fun LayerSettingsView(
    modifier: Modifier = Modifier,
    state: LayersSettingsState,
    onEvent: (event: LayersSettingsAction) -> Unit,
) {
    // The clip comes before the background so the fill takes the rounded top corners, and
    // navigationBarsPadding keeps the done button above the system navigation bar.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(LegacyColors.hardGray())
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomSheetDragger(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(ResourceIds.layerSettingsTitle),
                style = TypographyStyle.titleStyle(),
            )
        }

        // Both toggle rows get the whole state and the same callback, so each row reads its own
        // flags and sends its own action type.
        DefaultTogglesComponent(state, onEvent = onEvent)

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            color = LegacyColors.lightBlue(),
        )

        // Tapping the button only sends OnFinishClick; the view does nothing else on tap.
        PrimaryButton(
            modifier = Modifier.padding(20.dp),
            text = stringResource(ResourceIds.doneButtonText),
            style = SheetStyle.DEFAULT,
            onClick = { onEvent(LayersSettingsAction.OnFinishClick) },
        )
    }
}

@Composable
private fun DefaultTogglesComponent(
    state: LayersSettingsState,
    onEvent: (LayersSettingsAction) -> Unit,
) {
    // This row passes no iconOverride, so its thumb shows either the blocked icon or nothing.
    ToggleComponent(
        modifier = Modifier
            .padding(start = 20.dp, top = 16.dp, end = 20.dp)
            .withTestId("PowerbankSwitch"),
        title = ResourceIds.powerbankSwitchTitle,
        icon = DrawableResources.powerbankIcon,
        checked = state.isPbLayerOn,
        isBlocked = state.isPbLayerBlockedToChanging,
        onCheckedChange = { onEvent(LayersSettingsAction.OnPbLayerToggleChange(it)) },
    )
    // isBlocked only changes the thumb icon here; the Switch stays enabled and still sends the
    // toggle event when tapped.
    ToggleComponent(
        modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
        title = ResourceIds.transportSwitchTitle,
        icon = DrawableResources.transportIcon,
        checked = state.isTransportLayerOn,
        isBlocked = state.isTransportLayerBlockedToChanging,
        iconOverride = if (state.isFrozenCity) {
            // Because the override is checked before isBlocked in ToggleComponent, a frozen city
            // shows this icon even when the transport layer is also blocked.
            DrawableResources.frozenCityIcon
        } else {
            null
        },
        trackColor = if (state.isFrozenCity) {
            // Only the checked track colour changes for a frozen city; the unchecked colours stay
            // the same for every row.
            LegacyColors.secondaryTint()
        } else {
            LegacyColors.tintMedium()
        },
        onCheckedChange = { onEvent(LayersSettingsAction.OnTransportLayerToggleChange(it)) }
    )
}

/**
 * Draws one rounded row with an icon, a title and a switch at the far end; title and icon are
 * resource ids that are resolved at composition time.
 */
@Composable
private fun ToggleComponent(
    modifier: Modifier = Modifier,
    title: Int,
    icon: Int,
    checked: Boolean,
    isBlocked: Boolean,
    iconOverride: Int? = null,
    trackColor: Color = LegacyColors.tintMedium(),
    onCheckedChange: (Boolean) -> Unit,
) {
    // The clip and background come before the padding, so the padding sits inside the coloured,
    // rounded area rather than around it.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(LegacyColors.lightGreen())
            .padding(vertical = AppTheme.sizing.padding.vertical)
            .padding(start = AppTheme.sizing.padding.start, end = AppTheme.sizing.padding.end)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(AppTheme.sizing.icon.medium))
        Text(
            text = stringResource(title),
            modifier = Modifier.padding(start = 16.dp),
            textAlign = TextAlign.Start,
            style = TypographyStyle.body,
        )
        // The weighted spacer takes all the free width, which pushes the switch to the right edge
        // however long the title is.
        Spacer(modifier = Modifier.weight(1f))
        // The thumb and unchecked colours are fixed; trackColor only affects the checked state, so
        // a caller can tint the "on" track without changing the "off" look.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.withTestId("TransportSwitch"),
            // The thumb shows the override icon first, then the blocked icon, otherwise stays empty
            thumbContent = {
                when {
                    iconOverride != null -> {
                        Image(painter = painterResource(iconOverride), contentDescription = null)
                    }

                    // The when has no else branch, so with no override and no block the thumb
                    // content is empty and the Switch draws a plain thumb.
                    isBlocked -> {
                        Image(painter = painterResource(DrawableResources.blockedIcon), contentDescription = null)
                    }
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = LegacyColors.hardGray(),
                checkedTrackColor = trackColor,
                uncheckedThumbColor = LegacyColors.hardGray(),
                uncheckedTrackColor = LegacyColors.grayColor(),
                uncheckedBorderColor = LegacyColors.grayColor(),
            )
        )
    }
}
