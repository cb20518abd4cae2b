/*
 * Lays out a scrollable sample page of divider widgets separated by placeholder-colored spacers,
 * under a top bar whose back action sends ViewEvent.OnBackClick. The scroll state created here
 * drives the Column's scrolling. The top bar reads the same state through a lambda, so it sees the
 * current offset without taking the state object itself.
 */
package divider

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.components.events.ComponentsState
import app.components.events.ViewEvent
import resources.ResourceIds
import uikit.theme.AppTheme
import ui.theme.widgets.HorizontalDivider
import ui.theme.widgets.SectionDivider
import ui.theme.widgets.VerticalDivider
import ui.theme.widgets.TopBarContainer

@Composable
fun DividerView(state: ComponentsState, onEvent: (ViewEvent) -> Unit) {
    // The scroll position is remembered across recompositions and shared by verticalScroll and the
    // top bar's offset lambda.
    val verticalScrollState = rememberScrollState()
    // The arguments are positional: the title, a flag set to true, the back handler, the
    // scroll-offset provider, and then the content.
    TopBarContainer(
        stringResource(id = ResourceIds.dividerScreenTitle),
        true,
        { onEvent.invoke(ViewEvent.OnBackClick) },
        // current scroll offset of the content
        { verticalScrollState.value }
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(verticalScrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row is fixed at one spacing block tall, which gives the vertical divider and the
            // fillMaxHeight spacers a bounded height.
            Row(
                modifier = Modifier
                    .height(height = AppTheme.dimens.spacing.block),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both spacers have weight 1f, so they split the leftover width equally and keep
                // the divider centered.
                EmptyView(this)
                VerticalDivider()
                EmptyView(this)
            }
            // Each sample runs section divider, spacer, horizontal divider, spacer. Only the first
            // horizontal divider gets horizontalPadding from widths.divider; the other two use
            // defaults.
            SectionDivider()
            EmptyHorizontalView()
            HorizontalDivider(horizontalPadding = AppTheme.dimens.widths.divider)
            EmptyHorizontalView()
            SectionDivider()
            EmptyHorizontalView()
            HorizontalDivider()
            EmptyHorizontalView()
            SectionDivider()
            EmptyHorizontalView()
            HorizontalDivider()
            EmptyHorizontalView()
            // The last section ends with two stacked spacers, leaving two blocks of trailing
            // placeholder.
            SectionDivider()
            EmptyHorizontalView()
            EmptyHorizontalView()
        }
    }
}

/**
 * Draws a full-width placeholder strip one spacing block tall, which separates the divider
 * samples.
 */
@Composable
private fun EmptyHorizontalView() {
    Spacer(
        modifier = Modifier
            .background(color = AppTheme.colors.background.placeholder)
            .fillMaxWidth()
            .height(height = AppTheme.dimens.spacing.block),
    )
}

/**
 * Takes RowScope explicitly because weight exists only in that scope, and with(scope) makes it
 * available for building the modifier.
 */
@Composable
private fun EmptyView(
    scope: RowScope,
) {
    Spacer(
        modifier = with(scope) {
            Modifier
                .background(color = AppTheme.colors.background.placeholder)
                .fillMaxHeight()
                .weight(weight = 1f)
        },
    )
}
