/*
 * Draws the bottom-sheet container and switches between loading and tab content by
 * state.isLoading. The switch is a crossfade rather than an abrupt swap. Every state holder is
 * passed down to DradaBexPagerContent, so this composable only handles layout and the switch.
 */
package dradabex

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.dradabex.DradaBexEvent
import app.dradabex.DradaBexState
import app.resources.R
import kotlinx.coroutines.CoroutineScope
import dradabex.DradaBexPagerContent.loadingContent
import dradabex.DradaBexPagerContent.tabContent
import ru.altavan.core_ui.compose.entity.BaseTab
import uikit.theme.withTestId

@Composable
fun DradaBexPager(
    state: DradaBexState,
    scootersListState: LazyListState,
    bikesListState: LazyListState,
    pagerState: PagerState,
    tabs: List<BaseTab>,
    onEvent: (DradaBexEvent) -> Unit,
    coroutineScope: CoroutineScope,
) {
    // The modifier order matters. The shape is clipped before the background is drawn, so the
    // background gets rounded top corners. The navigation-bar padding comes after the background,
    // so the colour fills the inset area while the content stays clear of it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(colorResource(R.color.sheet_background))
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(16.dp))
        // Keyed on the isLoading boolean, so each change of that flag fades between the two
        // branches. Changes to other state fields recompose the current branch without a new
        // crossfade.
        Crossfade(
            targetState = state.isLoading,
            modifier = Modifier.withTestId("PagerCrossfade"),
            label = "",
        ) { isLoading ->
            when (isLoading) {
                true -> loadingContent()
                // The loaded branch passes every state holder through unchanged.
                false -> tabContent(
                    state = state,
                    tabs = tabs,
                    onEvent = onEvent,
                    scootersListState = scootersListState,
                    bikesListState = bikesListState,
                    pagerState = pagerState,
                    coroutineScope = coroutineScope,
                )
            }
        }
    }
}
