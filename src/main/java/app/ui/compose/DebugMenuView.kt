/*
 * Renders the debug screen as a Box that holds a vertically scrolling column of sections, with the
 * apply button pinned over the column's bottom edge. Apart from the scroll position and a focus
 * requester, the screen keeps no state of its own. Everything it shows comes from DebugMenuState,
 * and every user action goes out through onEvent as a DebugMenuEvent, so the caller decides what
 * reset, apply and the section taps do. While state.isLoading is true, the apply button switches
 * to its loading style.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.debug.DebugMenuEvent
import app.debug.DebugMenuState
import resources.ResourceIds
import app.theme2.LegacyColors
import app.ui.codefield.SheetStyle
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SecondaryButton
import keyboard.rememberKeyboardScrollConnection
import uikit.theme.withTestId

@Composable
fun debugMenu(
    state: DebugMenuState,
    onEvent: (DebugMenuEvent) -> Unit,
) {
    val scrollState = rememberScrollState()
    // Remembered so the same FocusRequester survives recomposition; it is passed only to
    // ServersContent.
    val focusRequester = remember { FocusRequester() }
    // Recomputed on every recomposition, so the apply button's style follows isLoading as soon as
    // the state changes.
    val sheetStyle = if (state.isLoading) SheetStyle.LOADING else SheetStyle.DEFAULT

    // The background is applied before the system bar and IME padding, so the color also fills the
    // area behind the bars and keyboard while the children are inset; the Box stacks its children,
    // which lets the button overlap the column.
    Box(
        modifier = Modifier
            .background(LegacyColors.lightBlue())
            .systemBarsPadding()
            .imePadding()
            .nestedScroll(rememberKeyboardScrollConnection())
            .withTestId("DebugScreen")
    ) {
        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            ServersContent(
                state = state,
                onEvent = onEvent,
                focusRequester = focusRequester
            )
            // With no toggles, the toggles section is left out entirely rather than shown empty.
            if (state.toggles.isNotEmpty()) {
                TogglesContent(state = state, onEvent = onEvent)
            }
            designSystemContent(onEvent = onEvent)
            // Bottom area that keeps the scrolled content clear of the pinned apply button
            Box(
                modifier = Modifier
                    .background(
                        LegacyColors.hardGray(),
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .height(160.dp)
            ) {
                SecondaryButton(
                    text = stringResource(ResourceIds.resetSettings),
                    onClick = {
                        onEvent(DebugMenuEvent.ResetSettingsClicked)
                    },
                    modifier = Modifier.padding(20.dp)
                )
            }
        }
        // Placed in the Box rather than the Column, so it stays fixed at the bottom while the
        // column scrolls beneath it; because it is declared last, it draws on top of the column.
        PrimaryButton(
            text = stringResource(ResourceIds.applySettings),
            onClick = {
                onEvent(DebugMenuEvent.ApplySettingsClicked)
            },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .withTestId("DebugScreenButton"),
            style = sheetStyle,
        )
    }
}
