/*
 * Renders the body of the transport sheet: shimmer placeholders while loading, otherwise a tab row
 * above a horizontal pager whose page content is picked by the type of the tab at that index. One
 * PagerState is shared by the tab row, its indicator and the pager, so all three follow the same
 * currentPage. A tab tap sends OnPageChanged and then animates the pager to that page. Bike,
 * scooter and photo taps are turned into DradaBexEvent calls through small private handlers.
 */
package dradabex

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dradabex.DradaBexEvent
import app.dradabex.DradaBexState
import app.resources.R
import app.theme.shimmerModifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.altavan.core_ui.compose.entity.BaseTab
import ui.compose.TabCountRow
import ui.compose.TabFlatIndicator
import ui.compose.captionStyle
import uikit.rememberNestedScrollConnection
import app.quavera.LoadingList
import dradabex.DradaBexPhotoTab
import uikit.theme.withTestId

/**
 * The opt-in covers the pager APIs (PagerState, PagerScope, HorizontalPager) used by the
 * composables in this object.
 */
@OptIn(ExperimentalFoundationApi::class)
internal object DradaBexPagerContent {

    /**
     * Shown while loading: two fixed-size shimmer bars stand in for the tab row, and a placeholder
     * list sits below them.
     */
    @Composable
    fun loadingContent() {
        Column {
            // Placeholder bars shown in place of the tab row while loading
            Row(
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 14.dp),
            ) {
                Spacer(
                    Modifier
                        .padding(end = 24.dp)
                        .height(16.dp)
                        .width(112.dp)
                        .shimmerModifier()
                )
                Spacer(
                    Modifier
                        .height(16.dp)
                        .width(112.dp)
                        .shimmerModifier()
                )
            }
            // Uses the same nested-scroll connection helper as the pager in tabContent, so the
            // placeholder joins the parent's scrolling in the same way.
            LoadingList(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollConnection())
                    .withTestId("LoadingList")
            )
        }
    }

    /**
     * The caller owns the list, pager and coroutine states, so scroll positions survive the
     * crossfade between loading and loaded content.
     */
    @Composable
    fun tabContent(
        state: DradaBexState,
        tabs: List<BaseTab>,
        onEvent: (DradaBexEvent) -> Unit,
        scootersListState: LazyListState,
        bikesListState: LazyListState,
        pagerState: PagerState,
        coroutineScope: CoroutineScope,
    ) {
        Column {
            // The click lambda is remembered with onEvent, coroutineScope and pagerState as keys.
            // The row gets the same instance across recompositions and a new one only when one of
            // those inputs changes.
            TabCountRow(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp)
                    .withTestId("TabRow"),
                pagerState.currentPage,
                pagerState.pageCount,
                tabs,
                remember(onEvent, coroutineScope, pagerState) {
                    { index: Int -> onTabClicked(index, onEvent, coroutineScope, pagerState) }
                },
                { tabPositions -> tabIndicator(tabPositions, pagerState) },
            )
            // Each page index is passed straight to pageContent, which reads tabs[page].
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollConnection())
                    .withTestId("HorizontalPager"),
            ) { page ->
                pageContent(
                    page = page,
                    tabs = tabs,
                    state = state,
                    onEvent = onEvent,
                    bikesListState = bikesListState,
                    scootersListState = scootersListState,
                )
            }
        }
    }

    @Composable
    fun PagerScope.pageContent(
        page: Int,
        tabs: List<BaseTab>,
        state: DradaBexState,
        onEvent: (DradaBexEvent) -> Unit,
        bikesListState: LazyListState,
        scootersListState: LazyListState,
    ) {
        // Requires tabs to have at least pagerState.pageCount entries. For example, with 3 pages
        // and 2 tabs, showing page 2 throws IndexOutOfBoundsException. Tab kinds not matched below
        // render nothing.
        when (tabs[page]) {
            is BaseTab.BikeTab -> {
                // Bikes and scooters each get their own LazyListState, so each tab keeps its own
                // scroll position when the user swipes between them.
                TransportList(
                    state.bikeList,
                    remember(onEvent) { { id: String -> onBikeClicked(id, onEvent) } },
                    bikesListState,
                )
            }

            is BaseTab.ScooterTab -> {
                TransportList(
                    state.scooterList,
                    remember(onEvent) { { id: String -> onScooterClicked(id, onEvent) } },
                    scootersListState,
                )
            }

            // ImageTab is matched by equality rather than by an is check, so it is compared as a
            // single value.
            BaseTab.ImageTab -> {
                DradaBexPhotoTab(
                    state,
                    remember(onEvent) { { photoUrl: String? -> onPhotoClicked(photoUrl, onEvent) } },
                )
            }

            is BaseTab.EmptyTab -> {
                // Placeholder message for a tab with nothing to list, pushed 56dp down from the
                // top of the page.
                Text(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 56.dp),
                    text = stringResource(R.string.empty_transport_list),
                    textAlign = TextAlign.Center,
                    style = captionStyle(colorResource(R.color.text_secondary)),
                )
            }
            else -> Unit
        }
    }

    /**
     * The indicator is driven by currentPage, so it moves when the page settles, not during the
     * swipe.
     */
    @Composable
    fun tabIndicator(
        tabPositions: List<TabPosition>,
        pagerState: PagerState,
    ) {
        TabFlatIndicator(
            Modifier.withTestId("TabFlatIndicator"),
            tabPositions,
            pagerState.currentPage,
        )
    }

    private fun onTabClicked(
        index: Int,
        onEvent: (DradaBexEvent) -> Unit,
        coroutineScope: CoroutineScope,
        pagerState: PagerState,
    ) {
        // The event is sent before the scroll starts, so the state learns of the new page even if
        // the animation is interrupted or fails.
        onEvent(DradaBexEvent.OnPageChanged(index))
        coroutineScope.launch {
            // Failures of the page scroll are swallowed
            runCatching { pagerState.animateScrollToPage(index) }
        }
    }

    /**
     * The bike and scooter handlers send the same OnTransportClicked event; only the list they are
     * attached to differs.
     */
    private fun onBikeClicked(id: String, onEvent: (DradaBexEvent) -> Unit) {
        onEvent(DradaBexEvent.OnTransportClicked(id))
    }

    private fun onScooterClicked(id: String, onEvent: (DradaBexEvent) -> Unit) {
        onEvent(DradaBexEvent.OnTransportClicked(id))
    }

    /**
     * A null photoUrl is passed through unchanged inside OnPhotoClicked.
     */
    private fun onPhotoClicked(photoUrl: String?, onEvent: (DradaBexEvent) -> Unit) {
        onEvent(DradaBexEvent.OnPhotoClicked(photoUrl))
    }
}
