/*
 * Renders a top bar demo screen. The current TopBarState picks one TopBarContainer setup, and
 * every setup hosts the same Content: chip rows for choosing type and size, plus filler text. Each
 * click becomes a TopBarEvent passed to onEvent. The view keeps no selection of its own, so chips
 * and bar change only when the caller supplies a new TopBarState. Back clicks emit OnBackClick,
 * while action-button and trailing-icon clicks all emit OnTopBarButtonClick.
 */
package components.topbar

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.topbar.TopBarEvent
import app.topbar.TopBarState
import app.topbar.TopBarState.TopBarSize
import app.topbar.TopBarState.TopBarType
import app.ui.compose.Chip
import uikit.theme.AppTheme
import ui.theme.widgets.TopBarContainer

@Composable
fun TopBarView(state: TopBarState, onEvent: (TopBarEvent) -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .statusBarsPadding(),
    ) {
        // Every branch sets isCentered to size != TopBarSize.Large, so the title is centered for
        // every size except Large. For example, with size Large, isCentered is false.
        when (state.type) {
            // This variant wires both a back handler and a text action button. actionTitleRes goes
            // through stringResource, so it must hold a valid string resource id whenever this
            // type or Action is shown.
            TopBarType.BackAndAction ->
                TopBarContainer(
                    title = state.title,
                    isCentered = state.size != TopBarSize.Large,
                    onBackClick = { onBackAndActionClicked(onEvent) },
                    actionButtonTitle = stringResource(state.actionTitleRes),
                    onActionButtonClick = { onActionClicked(onEvent) },
                    content = { Content(state, onEvent) },
                )

            TopBarType.Back ->
                TopBarContainer(
                    title = state.title,
                    isCentered = state.size != TopBarSize.Large,
                    onBackClick = { onBackClicked(onEvent) },
                    content = {
                        Content(state, onEvent)
                    },
                )

            TopBarType.Action ->
                TopBarContainer(
                    title = state.title,
                    isCentered = state.size != TopBarSize.Large,
                    actionButtonTitle = stringResource(state.actionTitleRes),
                    onActionButtonClick = { onActionButtonClicked(onEvent) },
                    content = {
                        Content(state, onEvent)
                    },
                )

            // This variant has no back handler. A trailing-icon click sends the same
            // OnTopBarButtonClick as the text action button, so the receiver cannot tell the two
            // controls apart.
            TopBarType.TrailingIcon ->
                TopBarContainer(
                    title = state.title,
                    isCentered = state.size != TopBarSize.Large,
                    trailingIcon = state.trailingIconRes,
                    onTrailingIconClick = { onTrailingIconClicked(onEvent) },
                    content = {
                        Content(state, onEvent)
                    },
                )

            TopBarType.BackAndTrailingIcon ->
                TopBarContainer(
                    title = state.title,
                    isCentered = state.size != TopBarSize.Large,
                    onBackClick = { onBackAndTrailingIconClicked(onEvent) },
                    trailingIcon = state.trailingIconRes,
                    onTrailingIconClick = { onTrailingActionClicked(onEvent) },
                    content = {
                        Content(state, onEvent)
                    },
                )
        }
    }
}

/**
 * Each click helper forwards exactly one fixed event. The back helpers differ only by name, as do
 * the action and trailing ones.
 */
private fun onBackAndActionClicked(onEvent: (TopBarEvent) -> Unit) {
    onEvent(TopBarEvent.OnBackClick)
}

private fun onBackAndTrailingIconClicked(onEvent: (TopBarEvent) -> Unit) {
    onEvent(TopBarEvent.OnBackClick)
}

private fun onTrailingActionClicked(onEvent: (TopBarEvent) -> Unit) {
    onEvent(TopBarEvent.OnTopBarButtonClick)
}

private fun onActionClicked(onEvent: (TopBarEvent) -> Unit) {
    onEvent(TopBarEvent.OnTopBarButtonClick)
}

private fun onBackClicked(onEvent: (TopBarEvent) -> Unit) {
    onEvent(TopBarEvent.OnBackClick)
}

private fun onActionButtonClicked(onEvent: (TopBarEvent) -> Unit) {
    onEvent(TopBarEvent.OnTopBarButtonClick)
}

private fun onTrailingIconClicked(onEvent: (TopBarEvent) -> Unit) {
    onEvent(TopBarEvent.OnTopBarButtonClick)
}

/**
 * Builds the scrollable body shared by all bar types. It draws two chip rows and then the filler
 * lines, all stacked in the caller's column.
 */
@Composable
private fun Content(state: TopBarState, onEvent: (TopBarEvent) -> Unit) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(
                    horizontal = AppTheme.dimens.spacing.horizontal,
                    vertical = 8.dp,
                ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Chips come from the enum's entries and are labeled with each constant's name, so a new
        // constant adds a chip with no change here. A chip shows as selected only while it equals
        // state.type.
        TopBarType.entries.forEach { item ->
            Chip(
                text = item.name,
                selected = state.type == item,
                onClick = { onTabSelected(onEvent, item) },
            )
        }
    }
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(
                    horizontal = AppTheme.dimens.spacing.horizontal,
                    vertical = 8.dp,
                ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Same pattern as the type row. Choosing a chip emits OnSizeSelect, and the highlight
        // follows state.size once the caller updates it.
        TopBarSize.entries.forEach { item ->
            Chip(
                text = item.name,
                selected = state.size == item,
                onClick = { onItemSelected(onEvent, item) },
            )
        }
    }
    // Emits 30 copies of a fixed text line, each followed by a themed vertical spacer. This gives
    // the body enough height to scroll.
    repeat(30) {
        Text(
            text = "Content for scrolling",
            modifier =
                Modifier.padding(
                    horizontal = AppTheme.dimens.spacing.horizontal,
                ),
            style = AppTheme.typography.body,
        )
        Spacer(
            modifier =
                Modifier.height(
                    AppTheme.dimens.spacing.vertical,
                ),
        )
    }
}

/**
 * Wraps the chosen type in OnTypeSelect. Calling invoke is the same as calling onEvent directly.
 */
private fun onTabSelected(
    onEvent: (TopBarEvent) -> Unit,
    it: TopBarType,
) {
    onEvent.invoke(TopBarEvent.OnTypeSelect(it))
}

/**
 * Wraps the chosen size in OnSizeSelect for the caller to apply.
 */
private fun onItemSelected(
    onEvent: (TopBarEvent) -> Unit,
    it: TopBarSize,
) {
    onEvent(TopBarEvent.OnSizeSelect(it))
}
