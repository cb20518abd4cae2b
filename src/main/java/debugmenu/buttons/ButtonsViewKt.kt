/*
 * Renders a debug screen that shows the app's button components in one scrollable column, reading
 * every selection from a ButtonsState and reporting every tap to onEvent as a ButtonsAction. The
 * composable keeps no state of its own. Chips pick the button variant and the background, and the
 * caller feeds them back through state, which restyles the showcase buttons and the column colour.
 * The radio row, switches, transport switch and layers button work the same way, so nothing
 * changes on screen until the caller sends a new state. Most decorative buttons send the same
 * OnButtonClick action.
 */
package debugmenu.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.StringResources
import app.ui.buttons.AlphaButton
import app.ui.buttons.Button
import app.ui.buttons.ButtonVariant
import app.ui.buttons.FloatingActionButton
import app.ui.buttons.InvertButton
import app.ui.buttons.brabeRoButton
import app.ui.buttons.plusButton
import app.ui.buttons.primaryButton
import app.ui.buttons.radioButton
import app.ui.buttons.secondaryButton
import app.ui.buttons.Switch
import app.ui.compose.Chip
import app.ui.scanbutton.LayersButton
import app.ui.scanbutton.MapTransportSwitch
import app.ui.scanbutton.MapZoomButtons
import app.ui.scanbutton.ScanButton
import app.viewmodel.ButtonsAction
import app.viewmodel.ButtonsState
import uikit.theme.AppTheme
import ui.theme.widgets.HorizontalDivider

/**
 * Stateless composable: each control reads its checked or selected value from state and only emits
 * an action, so taps show no effect unless the caller answers with an updated ButtonsState.
 */
@Suppress("CyclomaticComplexMethod", "LongMethod")
@Composable
fun ButtonsView(state: ButtonsState, onEvent: (ButtonsAction) -> Unit) {
    // Background is an enum, since its entries are iterated below, and this when is used as an
    // expression, so it must cover every entry; a new Background value will not compile until it
    // gets a branch here.
    val background = when (state.background) {
        ButtonsState.Background.PrimaryBackground -> AppTheme.theme.surface.primary
        ButtonsState.Background.SecondaryBackground -> AppTheme.theme.surface.secondary
    }
    // The background and both paddings come after verticalScroll in the chain, so they belong to
    // the scrolling content rather than to the fixed viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(background)
            .padding(24.dp)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The back icon has no content description; tapping it only emits OnBackClick and leaves
        // the navigation to the caller.
        Image(
            modifier = Modifier
                .padding(start = 4.dp, top = 4.dp)
                .clickable { onEvent(ButtonsAction.OnBackClick) },
            painter = painterResource(DrawableResources.icBack),
            contentDescription = null,
        )

        // Row of variant chips, one per ButtonVariant entry.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Chips follow the enum's declaration order and use the raw entry name as the label; a
            // chip is selected when its entry equals state.buttonState, so at most one is
            // highlighted.
            ButtonVariant.entries.forEach { value ->
                Chip(
                    text = value.name,
                    selected = state.buttonState == value,
                    onClick = { onEvent(ButtonsAction.OnButtonStateSelect(value)) },
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Same pattern for backgrounds; selecting one changes the column colour through the
            // when above once the new state arrives.
            ButtonsState.Background.entries.forEach { value ->
                Chip(
                    text = value.name,
                    selected = state.background == value,
                    onClick = { onEvent(ButtonsAction.OnBackgroundSelect(value)) },
                )
            }
        }

        // These six buttons take their variant from state.buttonState, so choosing a chip restyles
        // all six together; all six send the same OnButtonClick, so the handler cannot tell which
        // was pressed.
        primaryButton(
            text = "Primary",
            variant = state.buttonState,
            onClick = { onEvent(ButtonsAction.OnButtonClick) },
        )
        brabeRoButton(
            text = "MTS Premium",
            variant = state.buttonState,
            onClick = { onEvent(ButtonsAction.OnButtonClick) },
        )
        plusButton(
            text = "Plus",
            variant = state.buttonState,
            onClick = { onEvent(ButtonsAction.OnButtonClick) },
        )
        secondaryButton(
            text = "Secondary",
            variant = state.buttonState,
            onClick = { onEvent(ButtonsAction.OnButtonClick) },
        )
        InvertButton(
            text = "Invert",
            variant = state.buttonState,
            onClick = { onEvent(ButtonsAction.OnButtonClick) },
        )
        AlphaButton(
            text = "Alpha",
            variant = state.buttonState,
            onClick = { onEvent(ButtonsAction.OnButtonClick) },
        )
        HorizontalDivider()

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each button in this pair gets weight(1f), so the two split the row's width equally,
            // and both are pinned to DEFAULT, so the variant chips do not affect them.
            secondaryButton(
                modifier = Modifier.weight(1f),
                text = "Secondary",
                variant = ButtonVariant.DEFAULT,
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
            primaryButton(
                modifier = Modifier.weight(1f),
                text = "Primary",
                variant = ButtonVariant.DEFAULT,
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
        }
        HorizontalDivider()

        // The same pair stacked vertically without weights, so each button keeps its own width.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            secondaryButton(
                text = "Secondary",
                variant = ButtonVariant.DEFAULT,
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
            primaryButton(
                text = "Primary",
                variant = ButtonVariant.DEFAULT,
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
        }
        HorizontalDivider()

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The four Button calls cover every icon combination: start and end, end only, start
            // only, and none.
            Button(
                startIcon = DrawableResources.icButtonStart,
                endIcon = DrawableResources.icButtonEnd,
                text = "Text",
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
            Button(
                endIcon = DrawableResources.icButtonEnd,
                text = "Text",
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
            Button(
                startIcon = DrawableResources.icButtonStart,
                text = "Text",
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
            Button(
                text = "Text",
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
        }
        HorizontalDivider()

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The checked value comes from isFreeTransportVisible, while showing and hiding have
            // separate callbacks that send distinct actions carrying no value.
            MapTransportSwitch(
                onShowFreeTransportsClick = { onEvent(ButtonsAction.OnShowFreeTransportsClick) },
                onHideFreeTransportsClick = { onEvent(ButtonsAction.OnHideFreeTransportsClick) },
                checked = state.isFreeTransportVisible,
            )
            // Both zoom directions send the generic OnButtonClick, so zooming changes no state on
            // this screen.
            MapZoomButtons(
                onZoomPlusClick = { onEvent(ButtonsAction.OnButtonClick) },
                onZoomMinusClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
            // The click carries no new value, so the caller must work out the next
            // isFilterButtonActive itself, for example by inverting it.
            LayersButton(
                checked = state.isFilterButtonActive,
                onClick = { onEvent(ButtonsAction.OnFilterButtonClick) },
            )
        }
        HorizontalDivider()

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The first button shows only an icon; the second adds a text label.
            FloatingActionButton(
                icon = DrawableResources.icFloatingAction,
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
            FloatingActionButton(
                icon = DrawableResources.icLocation,
                text = "Location",
                onClick = { onEvent(ButtonsAction.OnButtonClick) },
            )
        }
        HorizontalDivider()

        // Unlike the literal labels above, this text is resolved from a string resource.
        ScanButton(
            text = stringResource(StringResources.scanButtonText),
            onClick = { onEvent(ButtonsAction.OnButtonClick) },
        )
        HorizontalDivider()

        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.space.m),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Builds six radios with indices 0 to 5; one is checked only when selectedRadioIndex
            // equals its index, so a value outside 0..5, such as -1, leaves none checked. The
            // callback sends only the index, so tapping an already checked radio sends the same
            // index again.
            repeat(6) { index ->
                radioButton(
                    checked = state.selectedRadioIndex == index,
                    onCheckedChange = {
                        onEvent(ButtonsAction.OnRadioSelect(index = index))
                    },
                )
            }
        }
        HorizontalDivider()

        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.space.m),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // locked is the negation of isSwitchThreeSelected: with switch three off, switches one
            // and two are both passed locked = true; with it on, both are passed false. Their
            // checked values come from their own fields and are unaffected.
            Switch(
                checked = state.isSwitchOneSelected,
                onCheckedChange = {
                    onEvent(ButtonsAction.OnSwitchOneChanged(it))
                },
                locked = !state.isSwitchThreeSelected,
            )

            // Follows the same lock rule as the first switch, tied to switch three.
            Switch(
                checked = state.isSwitchTwoSelected,
                onCheckedChange = {
                    onEvent(ButtonsAction.OnSwitchTwoChanged(it))
                },
                locked = !state.isSwitchThreeSelected,
            )

            // Switch three gets no locked argument, so it uses Switch's default; it is the control
            // that sets the locked value of the other two. Like them, it sends the new Boolean in
            // its action rather than an index.
            Switch(
                checked = state.isSwitchThreeSelected,
                onCheckedChange = {
                    onEvent(ButtonsAction.OnSwitchThreeChanged(it))
                },
            )
        }
    }
}
