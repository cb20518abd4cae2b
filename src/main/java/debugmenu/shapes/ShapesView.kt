/*
 * Renders a debug screen for previewing the theme's shapes. It holds no state of its own: it reads
 * the selected shape type and corner radius from ShapesState and reports every tap as a ShapeEvent
 * through onEvent, so a selection only appears once the caller passes back an updated state. Two
 * chip rows list every ShapeType and CornerRadius constant, and a column below draws the current
 * selection at three square sizes, followed by fixed samples. All drawing goes through drawFigure,
 * which turns a type and corner pair into one theme shape.
 */
package debugmenu.shapes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.foundation.layout.systemBarsPadding
import app.ui.compose.Chip
import uikit.theme.AppTheme
import resources.ResourceIds
import telderio.ShapeEvent
import telderio.ShapesState
import telderio.ShapesState.CornerRadius
import telderio.ShapesState.ShapeType
import ui.theme.widgets.HorizontalDivider
import ui.theme.widgets.TopBarContainer

@Composable
fun ShapesView(
    state: ShapesState,
    onEvent: (ShapeEvent) -> Unit
) {
    // The back action only emits OnBackClick, and whoever handles that event decides what
    // navigation happens.
    TopBarContainer(
        title = stringResource(ResourceIds.shapes_title),
        isCentered = false,
        onBackClick = { onEvent(ShapeEvent.OnBackClick) }
    ) {

        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.rectangle.rowPadding.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.rectangle.rowPadding.itemSpacing),
        ) {
            // There is one chip per enum constant, so a new ShapeType constant gets a chip without
            // changes here. Its label is the constant's declared name, and only the chip equal to
            // state.currentShape is shown as selected.
            ShapeType.entries.forEach {
                Chip(
                    text = it.name,
                    selected = state.currentShape == it,
                    onClick = { onEvent(ShapeEvent.OnCurrentShapeSelect(it)) }
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.rectangle.rowPadding.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.rectangle.rowPadding.itemSpacing),
        ) {
            // The corner choice stays in state even while the current shape is Circle or Squircle,
            // and drawFigure ignores it in those cases.
            CornerRadius.entries.forEach {
                Chip(
                    text = it.name,
                    selected = state.currentRoundedCorner == it,
                    onClick = { onEvent(ShapeEvent.OnCurrentCornerSelect(it)) }
                )
            }
        }


        // The spacing between figures reuses the row content padding value rather than the item
        // spacing used by the chip rows.
        Column(
            modifier = Modifier.fillMaxWidth().systemBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.rectangle.rowPadding.contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The three squares share the current selection and differ only in side length
            // (xLarge, then xxLarge, then small), so one choice can be compared at several scales.
            drawFigure(
                type = state.currentShape,
                corner = state.currentRoundedCorner,
                size = DpSize(
                    width = AppTheme.rectangle.circle.xLarge,
                    height = AppTheme.rectangle.circle.xLarge
                )
            )
            drawFigure(
                type = state.currentShape,
                corner = state.currentRoundedCorner,
                size = DpSize(
                    width = AppTheme.rectangle.circle.xxLarge,
                    height = AppTheme.rectangle.circle.xxLarge
                )
            )
            drawFigure(
                type = state.currentShape,
                corner = state.currentRoundedCorner,
                size = DpSize(
                    width = AppTheme.rectangle.circle.small,
                    height = AppTheme.rectangle.circle.small
                )
            )
            // Fixed samples with unequal width and height, independent of the selection
            HorizontalDivider()
            // Circle samples pass no corner, because drawFigure reads corner only for the Rounded
            // type.
            drawFigure(
                type = ShapeType.Circle,
                size = DpSize(
                    width = AppTheme.rectangle.circle.xxLarge,
                    height = AppTheme.rectangle.circle.xLarge
                )
            )
            drawFigure(
                type = ShapeType.Circle,
                size = DpSize(
                    width = AppTheme.rectangle.circle.medium,
                    height = AppTheme.rectangle.circle.xxLarge
                )
            )
            drawFigure(
                type = ShapeType.Circle,
                size = DpSize(
                    width = AppTheme.rectangle.circle.large,
                    height = AppTheme.rectangle.circle.xSmall
                )
            )
            // With no corner argument, this sample falls back to the R12 default, while the next
            // two set R16 and R24 explicitly.
            drawFigure(
                type = ShapeType.Rounded,
                size = DpSize(
                    width = AppTheme.rectangle.circle.xxLarge,
                    height = AppTheme.rectangle.circle.xLarge
                )
            )
            drawFigure(
                type = ShapeType.Rounded,
                corner = CornerRadius.R16,
                size = DpSize(
                    width = AppTheme.rectangle.circle.medium,
                    height = AppTheme.rectangle.circle.xxLarge
                )
            )
            drawFigure(
                type = ShapeType.Rounded,
                corner = CornerRadius.R24,
                size = DpSize(
                    width = AppTheme.rectangle.circle.large,
                    height = AppTheme.rectangle.circle.xSmall
                )
            )
        }
    }
}

/**
 * Fills a box of exactly the given size with the primary background color, drawn inside the chosen
 * theme shape. The corner defaults to R12.
 */
@Composable
private fun drawFigure(
    type: ShapeType,
    corner: CornerRadius = CornerRadius.R12,
    size: DpSize
) {
    Box(
        modifier = Modifier.size(size)
            .background(
                AppTheme.color.background.primary,
                shape = when (type) {
                    ShapeType.Circle -> AppTheme.shape.circle
                    ShapeType.Squircle -> AppTheme.shape.squircle
                    ShapeType.Rounded -> when (corner) {
                        CornerRadius.R12 -> AppTheme.shape.rounded.r12
                        CornerRadius.R16 -> AppTheme.shape.rounded.r16
                        CornerRadius.R20 -> AppTheme.shape.rounded.r20
                        CornerRadius.R24 -> AppTheme.shape.rounded.r24
                    }
                }
            )
    )
}
