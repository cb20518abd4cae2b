/*
 * Renders a debug-menu panel that lists the feature toggles held in DebugMenuState, each shown as
 * its name above an Off/On pair of chips. TogglesContent walks state.toggles and builds one
 * ToggleItem per entry, and each ToggleItem builds two Chips. Chips keep no selection state of
 * their own: a click only sends TurnOffClicked or TurnOnClicked with the toggle's id through
 * onEvent. The highlighted chip therefore changes only when the caller passes a new state with an
 * updated enabled flag.
 */
package app.ui.compose

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.debug.DebugMenuEvent
import app.debug.DebugMenuState
import resources.ResourceIds
import uikit.theme.withTestId
import app.theme2.LegacyColors
import typography.TypographyStyle
import app.theme.boundedClickable

@Composable
fun Chip(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Both color animations share this one transition, keyed on selected, so background and text
    // move together on the same spring whenever selected flips.
    val transition = updateTransition(selected, label = "chipState")
    
    // A selected chip goes to darkAmber and an unselected one to lightBlue; textColor below
    // follows the same split.
    val backgroundColor by transition.animateColor(
        transitionSpec = { spring() },
        label = "background"
    ) { if (it) LegacyColors.darkAmber else LegacyColors.lightBlue }
    
    val textColor by transition.animateColor(
        transitionSpec = { spring() },
        label = "textColor"
    ) { if (it) LegacyColors.accentTint else LegacyColors.textPrimary }

    // The background gets its own 64.dp pill shape, and the clip applies that same shape to what
    // the modifiers after it draw.
    Box(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(64.dp))
            .clip(RoundedCornerShape(64.dp))
            .boundedClickable { onClick() }
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = textColor,
            style = TypographyStyle.caption()
        )
    }
}

@Composable
private fun ToggleItem(
    modifier: Modifier = Modifier,
    id: String,
    featureName: String,
    enabled: Boolean,
    onEvent: (DebugMenuEvent) -> Unit
) {
    Column(modifier = modifier) {
        Text(
            text = featureName,
            style = TypographyStyle.body()
        )
        Spacer(Modifier.height(12.dp))
        Row {
            // Off is selected when enabled is false and On when it is true, so exactly one chip of
            // the pair is highlighted for any value of enabled.
            Chip(
                text = stringResource(ResourceIds.debugToggleOff),
                selected = !enabled,
                onClick = { onEvent(DebugMenuEvent.TurnOffClicked(id)) }
            )
            Spacer(Modifier.width(4.dp))
            Chip(
                text = stringResource(ResourceIds.debugToggleOn),
                selected = enabled,
                onClick = { onEvent(DebugMenuEvent.TurnOnClicked(id)) }
            )
        }
    }
}

@Composable
fun TogglesContent(
    modifier: Modifier = Modifier,
    state: DebugMenuState,
    onEvent: (DebugMenuEvent) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LegacyColors.secondaryLight, RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp)
    ) {
        Text(
            text = stringResource(ResourceIds.debugTogglesTitle),
            style = TypographyStyle.title(),
            modifier = Modifier.padding(top = 20.dp)
        )
        // The index is the toggle's position in state.toggles, so reordering the list moves each
        // test tag to a different toggle.
        state.toggles.forEachIndexed { index, toggle ->
            ToggleItem(
                // each item carries an indexed tag for UI lookup
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .withTestId("DebugScreenToggleItem$index"),
                id = toggle.id,
                featureName = toggle.featureName,
                enabled = toggle.enabled,
                onEvent = onEvent
            )
        }
    }
}
