/*
 * Renders a settings screen that previews the Cell component under whatever options the user
 * picks. A top bar holds six rows of chips, each listing every entry of one enum, with the chip
 * equal to the matching CellState field highlighted. Below them come nine sample cells, all built
 * from that same state, so one chip change restyles every sample at once. The composables only
 * read CellState and send SettingsAction values through onEvent. Nothing changes on screen until
 * whoever handles those actions supplies a new state.
 */
package components.cell

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.settings.ui.CellState
import app.settings.ui.SettingsAction
import app.ui.compose.Chip
import app.uikit.cell.Cell
import app.uikit.cell.CellPart
import app.uikit.cell.CellStyle
import app.uikit.cell.LeftPart
import app.uikit.cell.RightPart
import payment.enums.RenderQuality
import uikit.theme.AppTheme
import ui.theme.widgets.TopBarContainer

/**
 * Stateless entry point: it holds no remembered selection of its own, so the highlighted chips and
 * the sample styles always mirror the state passed in. The children are laid out in a fixed order:
 * the chip rows first, then Example0 to Example8, then a bottom spacer.
 */
@Composable
fun CellView(state: CellState, onEvent: (SettingsAction) -> Unit) {
    // The back arrow only emits OnBackClick; leaving the screen is up to the receiver of that
    // action.
    TopBarContainer(
        title = stringResource(R.string.cell_title),
        isCentered = false,
        onBackClick = { onEvent(SettingsAction.OnBackClick) }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small)
        ) {
            // Each chip's label is the enum entry's name, so renaming an entry changes the visible
            // text. A chip counts as selected when its entry equals state.cellType, and tapping it
            // sends that entry back through OnCellTypeSelect.
            CellStyle.entries.forEach {
                Chip(text = it.name, selected = state.cellType == it, onClick = { onEvent(SettingsAction.OnCellTypeSelect(it)) })
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small)
        ) {
            // Same pattern for the left-part shape: selection compares against
            // state.leftPartShape, and taps emit OnShapeSelect.
            LeftPart.Shape.entries.forEach {
                Chip(text = it.name, selected = state.leftPartShape == it, onClick = { onEvent(SettingsAction.OnShapeSelect(it)) })
            }
        }
        // Unlike the other rows, this row and the next add horizontalScroll, so their chips scroll
        // sideways rather than being squeezed when they overflow the width. Because padding comes
        // after the scroll modifier, the padding sits inside the scrolled content. Each
        // rememberScrollState call keeps its own remembered position.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small)
        ) {
            // The background-type enum is bound to state.leftIconType and OnIconTypeSelect, and it
            // affects only the samples whose left part is LeftPart.Icon.
            LeftPart.BackgroundType.entries.forEach {
                Chip(text = it.name, selected = state.leftIconType == it, onClick = { onEvent(SettingsAction.OnIconTypeSelect(it)) })
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small)
        ) {
            // The image-size enum is bound to state.leftImageType, which Example0 and Example8
            // pass as the first argument of their image left parts.
            LeftPart.ImageSize.entries.forEach {
                Chip(text = it.name, selected = state.leftImageType == it, onClick = { onEvent(SettingsAction.OnImageTypeSelect(it)) })
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small)
        ) {
            // This row and the next both list CellPart.TextStyle entries but write to different
            // fields. This one sets titleStyle through OnTitleStyleSelect.
            CellPart.TextStyle.entries.forEach {
                Chip(text = it.name, selected = state.titleStyle == it, onClick = { onEvent(SettingsAction.OnTitleStyleSelect(it)) })
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.dimens.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small)
        ) {
            // This row drives subtitleStyle through OnSubtitleStyleSelect, so title and subtitle
            // styles can be chosen independently.
            CellPart.TextStyle.entries.forEach {
                Chip(text = it.name, selected = state.subtitleStyle == it, onClick = { onEvent(SettingsAction.OnSubtitleStyleSelect(it)) })
            }
        }
        // Every example receives the same state and callback, and each one recomputes its own
        // horizontal padding from cellType.
        Example0(state, onEvent)
        Example1(state, onEvent)
        Example2(state, onEvent)
        Example3(state, onEvent)
        Example4(state, onEvent)
        Example5(state, onEvent)
        Example6(state, onEvent)
        Example7(state, onEvent)
        Example8(state, onEvent)
        // Leaves space below the last sample cell.
        Spacer(Modifier.height(AppTheme.dimens.spacing.large))
    }
}

/**
 * Shows a network image on the left, sized by leftImageType and shaped by leftPartShape. The arrow
 * on the right emits OnIconClick while a tap on the cell body emits OnCellClick, so the receiver
 * can tell the two apart.
 */
@Composable
private fun Example0(state: CellState, onEvent: (SettingsAction) -> Unit) {
    // Full-width cells have no side padding, card cells are inset
    val horizontalPadding = when (state.cellType) {
        // The when is an expression over an enum without an else branch, so it must cover every
        // CellStyle entry. Adding an entry stops compilation here and in every other Example until
        // it is handled. For example, with Card the cell gets spacing.large on both sides, and
        // with Full it gets 0.dp and spans the row.
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        leftPart = LeftPart.NetworkImage(state.leftImageType, "https://i.imgur.com/tgXxCLb.png", state.leftPartShape),
        mainPart = CellPart.DoubleText(
            CellPart.SimpleText("Harold", state.titleStyle),
            CellPart.SimpleText("Hide the pain", state.subtitleStyle)
        ),
        rightPart = RightPart.Icon(
            iconId = AppTheme.icons.medium.outline.arrowRight,
            onClick = { onEvent(SettingsAction.OnIconClick) }
        ),
        style = state.cellType,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * Shows an icon on the left whose rendering follows leftIconType and leftPartShape, on the primary
 * background colour. The close icon on the right emits OnIconClick.
 */
@Composable
private fun Example1(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        leftPart = LeftPart.Icon(
            type = state.leftIconType,
            iconId = AppTheme.icons.medium.filled.user,
            backgroundShape = state.leftPartShape,
            backgroundColor = AppTheme.colors.background.primary
        ),
        mainPart = CellPart.DoubleText(
            CellPart.SimpleText("Title", state.titleStyle),
            CellPart.SimpleText("Subtitle", state.subtitleStyle)
        ),
        rightPart = RightPart.Icon(
            iconId = AppTheme.icons.medium.filled.close,
            onClick = { onEvent(SettingsAction.OnIconClick) }
        ),
        style = state.cellType,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * The long title and subtitle show how the cell lays out text wider than the row. The subtitle
 * carries a leading info icon. The right part is a Battery built with a fixed RenderQuality.High
 * and has no click handler, so only OnCellClick can come from this sample.
 */
@Composable
private fun Example2(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        leftPart = LeftPart.Icon(
            type = state.leftIconType,
            iconId = AppTheme.icons.medium.filled.user,
            backgroundShape = state.leftPartShape,
            backgroundColor = AppTheme.colors.background.secondary
        ),
        mainPart = CellPart.DoubleText(
            CellPart.SimpleText("Title very very loooooooooooong", state.titleStyle),
            CellPart.TextWithLeadingIcon(
                text = "Subtitle too looooooooooooooooooong",
                style = state.subtitleStyle,
                iconId = AppTheme.icons.medium.outline.info
            )
        ),
        rightPart = RightPart.Battery(RenderQuality.High),
        style = state.cellType,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * No leftPart is passed, so Cell falls back to its own default for that slot. The title uses the
 * small icon set and the subtitle the medium one, which keeps both sizes visible side by side. The
 * spinner's flag is the constant true rather than a value from state.
 */
@Composable
private fun Example3(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        mainPart = CellPart.DoubleText(
            CellPart.TextWithLeadingIcon(
                text = "Title",
                style = state.titleStyle,
                iconId = AppTheme.icons.small.info
            ),
            CellPart.TextWithTrailingIcon(
                text = "Subtitle too loooooooooooooooooooooooooong",
                style = state.subtitleStyle,
                iconId = AppTheme.icons.medium.outline.info
            )
        ),
        rightPart = RightPart.Spinner(true),
        style = state.cellType,
        backgroundColor = AppTheme.colors.background.primary,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * Only the title style applies here, because the main part is a single SimpleText. The small
 * button emits OnIconClick, the same action that icon taps send in other samples, so the receiver
 * cannot tell which sample it came from.
 */
@Composable
private fun Example4(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        mainPart = CellPart.SimpleText("Simple text", state.titleStyle),
        rightPart = RightPart.SmallButton(
            leadingIconId = AppTheme.icons.medium.outline.plus,
            text = "Go",
            onClick = { onEvent(SettingsAction.OnIconClick) }
        ),
        style = state.cellType,
        backgroundColor = AppTheme.colors.background.secondary,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * The toggle's checked state comes from state.isToggleSelected, and the new value is forwarded
 * unchanged through OnToggleChanged. The toggle therefore only flips visibly once the receiver
 * stores that value back into state.
 */
@Composable
private fun Example5(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        mainPart = CellPart.SimpleText("Simple text very looooooooooooooooooong", state.titleStyle),
        rightPart = RightPart.TextToggle(
            text = "Toggle text",
            isToggleSelected = state.isToggleSelected,
            iconId = AppTheme.icons.medium.filled.check,
            onToggleCheckedChange = { onEvent(SettingsAction.OnToggleChanged(it)) }
        ),
        style = state.cellType,
        backgroundColor = AppTheme.colors.background.secondary,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * The main part follows subtitleStyle even though it is the only text on the left. The right-side
 * texts use the fixed Title3 and Caption styles, so the title and subtitle chips do not affect
 * them.
 */
@Composable
private fun Example6(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        mainPart = CellPart.TextWithTrailingIcon(
            text = "Subtitle too looooooooooooooooooooooooooooooooooong",
            style = state.subtitleStyle,
            iconId = AppTheme.icons.medium.outline.info
        ),
        rightPart = RightPart.DoubleText(
            RightPart.TextWithTrailingIcon("Title", RightPart.TextStyle.Title3, AppTheme.colors.text.primary, AppTheme.icons.small.info),
            RightPart.TextWithTrailingIcon("Subtitle", RightPart.TextStyle.Caption, AppTheme.colors.text.primary, AppTheme.icons.medium.outline.info)
        ),
        style = state.cellType,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * The arguments to TextWithLeadingIcon are passed by position, so their meaning depends on the
 * parameter order of that constructor. The subtitle takes the same accent colour as its third
 * argument. The right settings icon emits OnIconClick and the cell uses the tertiary background.
 */
@Composable
private fun Example7(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        mainPart = CellPart.DoubleText(
            CellPart.TextWithLeadingIcon(
                "Title",
                state.titleStyle,
                AppTheme.colors.accent.positive.base,
                AppTheme.icons.medium.outline.star,
                AppTheme.colors.icon.secondary
            ),
            CellPart.SimpleText("Subtitle", state.subtitleStyle, AppTheme.colors.accent.positive.base)
        ),
        rightPart = RightPart.Icon(
            iconId = AppTheme.icons.large.settings,
            onClick = { onEvent(SettingsAction.OnIconClick) }
        ),
        style = state.cellType,
        backgroundColor = AppTheme.colors.background.tertiary,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}

/**
 * Combines a local drawable on the left with a radio on the right. The image follows leftImageType
 * and leftPartShape, just as the network image in Example0 does. The radio shows
 * state.isRadioSelected, and its trailing lambda forwards the new value through OnRadioChanged.
 * Because every argument is named, listing leftPart after rightPart has no effect on the result.
 */
@Composable
private fun Example8(state: CellState, onEvent: (SettingsAction) -> Unit) {
    val horizontalPadding = when (state.cellType) {
        CellStyle.Full -> 0.dp
        CellStyle.Card, CellStyle.OutlineCard -> AppTheme.dimens.spacing.large
    }
    Cell(
        modifier = Modifier.padding(horizontal = horizontalPadding, vertical = AppTheme.dimens.spacing.medium),
        mainPart = CellPart.TextWithTrailingIcon(
            text = "Title",
            style = state.titleStyle,
            textColor = AppTheme.colors.brand.primary,
            iconId = AppTheme.icons.medium.filled.heart,
            iconColor = AppTheme.colors.brand.primary
        ),
        rightPart = RightPart.Radio(state.isRadioSelected) { onEvent(SettingsAction.OnRadioChanged(it)) },
        leftPart = LeftPart.Image(state.leftImageType, R.drawable.cell_example_image, state.leftPartShape),
        style = state.cellType,
        backgroundColor = AppTheme.colors.background.secondary,
        onClick = { onEvent(SettingsAction.OnCellClick) }
    )
}
