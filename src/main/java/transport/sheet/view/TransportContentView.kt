/*
 * Builds the content of a bottom sheet for transport. An outer box with a shadow and rounded top
 * corners holds a column whose background colour depends on which fringe flag is set, an optional
 * alert cell, and an inner scrolling column. The private TransportContent fills that column with a
 * dragger, a TransportItem and a TransportMenu, all driven by one animated copy of value. Clicks
 * on the alert cell go out through onEvent.
 */
package transport.sheet.view

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import uikit.theme.withTestId
import ui.compose.DefaultComponent
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import uikit.theme.AppTheme
import app.resources.DrawableResources
import resources.ResourceIds
import app.uikit.cell.Cell
import app.uikit.cell.CellPart
import app.uikit.cell.RightPart
import app.events.ScreenEvent
import app.events.TransportState

@Composable
fun TransportContentView(value: Float, state: TransportState, onEvent: (ScreenEvent) -> Unit) {
    // The nested-scroll interop connection lets the inner verticalScroll work with a view-based
    // scrolling parent. animateContentSize with tween animates height changes, such as the fringe
    // cell appearing or disappearing.
    Box(
        Modifier
            .fillMaxWidth()
            .shadow(
                6.dp,
                RoundedCornerShape(
                    topStart = AppTheme.dimens.corners.large,
                    topEnd = AppTheme.dimens.corners.large,
                ),
            )
            .animateContentSize(tween())
            .nestedScroll(rememberNestedScrollInteropConnection()),
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(
                    // Fringe color follows the shown Mos.ID alert
                    color = when {
                        // The warning flag is checked first, so when both flags are true the
                        // warning colour wins.
                        state.isCyviRioWarningFringeShown -> AppTheme.colors.background.warning
                        state.isCyviRioInfoFringeShown -> AppTheme.colors.background.info
                        else -> AppTheme.colors.background.primary
                    },
                    shape = RoundedCornerShape(
                        topStart = AppTheme.dimens.corners.large,
                        topEnd = AppTheme.dimens.corners.large,
                    ),
                ),
        ) {
            // The cell is shown when either flag is true. Its background is transparent, so the
            // outer column's fringe colour shows through it and around the inner column's rounded
            // top corners.
            if (state.isCyviRioWarningFringeShown || state.isCyviRioInfoFringeShown) {
                // A null alertTextResId falls back to the default fringe text. Clicking the right
                // icon or the whole cell sends the same AlertFringeClicked event.
                Cell(
                    modifier = Modifier.height(AppTheme.dimens.sizes.cellHeight),
                    mainPart = CellPart.TextWithLeadingIcon(
                        text = stringResource(
                            state.alertTextResId ?: ResourceIds.alertFringeDefaultText,
                        ),
                        style = CellPart.TextStyle.Subtitle1,
                        iconId = DrawableResources.alertFringeIcon,
                        horizontalSpacing = AppTheme.dimens.spacing.small,
                    ),
                    rightPart = RightPart.Icon(
                        iconId = DrawableResources.alertFringeActionIcon,
                        iconColor = AppTheme.colors.icon.primary,
                    ) { onEvent(ScreenEvent.AlertFringeClicked) },
                    backgroundColor = Color.Transparent,
                ) { onEvent(ScreenEvent.AlertFringeClicked) }
            }

            // The scroll state is remembered here, so the scroll position survives recomposition.
            // The padding is only horizontal, and the content is centred.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(
                        color = AppTheme.colors.background.primary,
                        shape = RoundedCornerShape(
                            topStart = AppTheme.dimens.corners.large,
                            topEnd = AppTheme.dimens.corners.large,
                        ),
                    )
                    .padding(
                        start = AppTheme.dimens.spacing.large,
                        end = AppTheme.dimens.spacing.large,
                    )
                    .verticalScroll(state = rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TransportContent(value, state, onEvent)
            }
        }
    }
}

@Composable
private fun TransportContent(value: Float, state: TransportState, onEvent: (ScreenEvent) -> Unit) {
    // animatedFract follows value with the default animation spec. TransportItem gets both the raw
    // value as scale and the animated one as progress. The menu's alpha is abs(animatedFract), so
    // a settled value of -0.4 gives an alpha of 0.4. At 0 the menu is invisible but still takes up
    // its layout space.
    val animatedFract by animateFloatAsState(targetValue = value, label = "")
    // The test id on the dragger lets UI tests find it.
    DefaultComponent.bottomSheetDragger(
        modifier = Modifier.padding(
                top = 6.dp,
            ).withTestId("TransportBottomSheetDragger")
    )
    // Transport item
    TransportItem(
        scale = value,
        progress = animatedFract,
        modifier = Modifier
            .padding(top = AppTheme.dimens.spacing.medium)
            .fillMaxWidth(),
        state = state,
        onEvent = onEvent,
    )

    Spacer(Modifier.height(height = AppTheme.dimens.spacing.small))

    // Transport menu
    TransportMenu(
        modifier = Modifier.graphicsLayer(
            alpha = abs(animatedFract)
        ), state = state, onEvent = onEvent
    )

    // A fixed 120.dp gap ends the scrolling content, so the menu can scroll clear of the bottom
    // edge.
    Spacer(Modifier.height(120.dp))
}
