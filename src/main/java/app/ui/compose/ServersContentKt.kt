/*
 * Renders a debug-menu panel for choosing a server: a close icon, a title, one selectable row per
 * entry in state.servers, an editable custom-server row, and an update button. Everything shown is
 * read from the passed DebugMenuState, and every user action goes back through onEvent as a
 * DebugMenuEvent; nothing here changes state locally. ServersContent builds the screen from the
 * private ServerItem and CustomServerItem rows. The caller owns the FocusRequester and shares it
 * with the custom row, so its checkbox can move keyboard focus into the URL field.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.debug.DebugMenuEvent
import app.debug.DebugMenuState
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme2.LegacyColors
import app.ui.buttons.PrimaryButton
import ui.compose.DefaultComponent
import app.theme.unboundedClickable
import app.theme.boundedClickable
import uikit.theme.withTestId
import typography.TypographyStyle

/**
 * The URL field and its checkbox both send CustomServerUrlClicked, so custom mode can be entered
 * from either one. The checkbox also requests focus, so the user can start typing at once.
 */
@Composable
private fun CustomServerItem(
    modifier: Modifier = Modifier,
    state: DebugMenuState,
    onEvent: (DebugMenuEvent) -> Unit,
    focusRequester: FocusRequester
) {
    // Shared transition for the background and border colors of the text field
    val transition = updateTransition(state.isCustomServer, label = "chipState")

    // The transition target is state.isCustomServer. When it is true the fill is
    // backgroundPrimary; when it is false the fill is backgroundSecondary. Color changes are
    // animated rather than instant.
    val backgroundColor by transition.animateColor(label = "background") {
        if (it) {
            LegacyColors.backgroundPrimary()
        } else {
            LegacyColors.backgroundSecondary()
        }
    }

    // When inactive, the border uses the same color as the inactive fill, so it blends in. It only
    // shows as a distinct tintMedium outline while the custom server is active.
    val borderColor by transition.animateColor(label = "borderColor") {
        if (it) {
            LegacyColors.tintMedium()
        } else {
            LegacyColors.backgroundSecondary()
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Custom server url field
        BasicTextField(
            value = state.serverUrl,
            onValueChange = {
                onEvent(DebugMenuEvent.CustomServerUrlChanged(it))
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // onFocusChanged also runs when focus is lost, so this check sends the event
                    // only when the field gains focus.
                    if (it.isFocused) {
                        onEvent(DebugMenuEvent.CustomServerUrlClicked)
                    }
                },
            textStyle = TypographyStyle.body(),
            singleLine = true,
            cursorBrush = SolidColor(LegacyColors.tintMedium()),
            decorationBox = { innerTextField ->
                Surface(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .border(1.5.dp, borderColor, RoundedCornerShape(16.dp)),
                    color = backgroundColor
                ) {
                    // decorationBox must call innerTextField for the editable text and cursor to
                    // appear inside the rounded Surface.
                    innerTextField()
                }
            }
        )

        Spacer(modifier = Modifier.width(16.dp))

        // Unlike ServerItem, this checkbox does not send a URL change. It only switches to custom
        // mode and focuses the field; the typed text reaches state through CustomServerUrlChanged.
        DefaultComponent.roundedCheckbox(
            modifier = Modifier.size(28.dp),
            checked = state.isCustomServer,
            testTag = "DebugScreenCustomServerItem",
            onClick = {
                onEvent(DebugMenuEvent.CustomServerUrlClicked)
                focusRequester.requestFocus()
            },
        )
    }
}

/**
 * The whole row and its checkbox call the same onClick, so a tap anywhere on the row selects the
 * server.
 */
@Composable
private fun ServerItem(
    modifier: Modifier = Modifier,
    name: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .boundedClickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .withTestId("DebugScreenServerItem"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            style = TypographyStyle.body()
        )

        // The weighted spacer takes up the leftover width, which keeps the checkbox at the end
        // edge whatever the length of the name.
        Spacer(modifier = Modifier.weight(1f))

        DefaultComponent.roundedCheckbox(
            modifier = Modifier.size(28.dp),
            checked = selected,
            testTag = "DebugScreenServerItemCheckbox",
            onClick = onClick,
        )
    }
}

@Composable
fun ServersContent(
    modifier: Modifier = Modifier,
    state: DebugMenuState,
    onEvent: (DebugMenuEvent) -> Unit,
    focusRequester: FocusRequester
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = LegacyColors.backgroundPrimary(),
                shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
            )
            .padding(bottom = 20.dp),
    ) {

        // The padding comes before the click modifier, so the 20dp margin lies outside the
        // tappable area.
        Image(
            painter = painterResource(DrawableResources.closeIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(20.dp)
                .unboundedClickable(
                    onClick = {
                        onEvent(DebugMenuEvent.CloseClicked)
                    }
                ),
        )

        // Title
        Text(
            text = stringResource(ResourceIds.serversTitle),
            modifier = Modifier.padding(horizontal = 20.dp),
            style = TypographyStyle.title(),
        )

        // A row is checked when its string equals state.serverUrl. For example, with servers ["a",
        // "b"] and serverUrl "b", only index 1 is checked. If a typed custom URL matches a listed
        // entry, that entry is checked too, and duplicate entries would all be checked.
        state.servers.forEachIndexed { index, server ->
            ServerItem(
                modifier = Modifier.withTestId("DebugScreenServerItem$index"),
                name = server,
                selected = server == state.serverUrl,
                onClick = { onEvent(DebugMenuEvent.ServerUrlChanged(server)) },
            )
        }

        // Custom server item
        CustomServerItem(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            state = state,
            onEvent = onEvent,
            focusRequester = focusRequester
        )

        // Update button
        AnimatedVisibility(visible = state.isCustomServer) {
            // This button appears and disappears with an animation, and only while isCustomServer
            // is true. It sends UpdateTogglesClicked and passes no URL, so the handler must read
            // the URL from state.
            PrimaryButton(
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 8.dp
                ),
                text = stringResource(ResourceIds.updateButton),
                onClick = { onEvent(DebugMenuEvent.UpdateTogglesClicked) },
            )
        }
    }
}
