/*
 * Draws a bottom sheet with a drag handle, a title bar with a close button, optional tabs and a
 * horizontal pager of nearby lists, all driven by a JaldeTixState, and reports user actions as
 * JaldeTixEvent values through onEvent. The visible page lives in a local PagerState, while the
 * chosen page also lives in state.selectedPage. A tab tap sends the event first and then scrolls
 * the pager. Page changes from any source are fed back through a snapshotFlow collector, and two
 * hoisted list states let the header decide, page by page, whether to draw its shadow.
 */
package app.quavera

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.figmaShadow
import app.theme.invisibleClickable
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import app.ui.codefield.BottomSheetDragger
import ui.compose.TabFlatIndicator
import ui.compose.TabCountRow
import keyboard.rememberKeyboardScrollConnection
import ui.compose.title3Style
import kotlinx.coroutines.launch
import quavera.JaldeTixEvent
import quavera.JaldeTixState

@Composable
fun JaldeTixView(state: JaldeTixState, onEvent: (JaldeTixEvent) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Both list states are held here rather than inside the pages, so their scroll positions
    // persist across page switches and can be read by the shadow check below.
    val scooterListState = rememberLazyListState()
    val bikeListState = rememberLazyListState()

    // When true, a shadow is drawn under the header; only the effect that watches the current
    // page's list sets it.
    var isExpanded by remember { mutableStateOf(false) }

    // Rebuilt only when either list object changes, so other state updates reuse the same tabs.
    val tabs = remember(state.scooterList, state.bikeList) { buildTabs(state) }
    // The lambda reads tabs.size each time it is called, so the page count follows a rebuilt tabs
    // list.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // The background is drawn before the clip with the same rounded shape, and animateContentSize
    // animates height changes such as the swap between loading and loaded content.
    Column(
        modifier = Modifier.statusBarsPadding()
                .padding(top = 8.dp)
                .figmaShadow(
                    blur = 8.dp,
                    opacity = 0.15f,
                )
                .fillMaxWidth()
                .background(
                    colorResource(R.color.nearby_sheet_background),
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).navigationBarsPadding().animateContentSize()
    ) {
        // The header shadow appears only while isExpanded is true, which separates the header from
        // scrolled content.
        Column(
            modifier = (
                if (isExpanded) {
                    Modifier.figmaShadow(
                        blur = 8.dp,
                        shadowY = 2.dp,
                        opacity = 0.1f
                    )
                } else {
                    Modifier
                }
                ).background(colorResource(R.color.nearby_sheet_background))
        ) {
            BottomSheetDragger(
                modifier = Modifier.padding(top = 6.dp)
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 16.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .invisibleClickable { onEvent(JaldeTixEvent.OnBottomSheetClosed) }
                )

                Text(
                    text = stringResource(R.string.nearby_sheet_title),
                    modifier = Modifier.align(Alignment.Center),
                    style = title3Style()
                )
            }

            // With fewer than two tabs the row is skipped, and the pager is left without tab
            // controls.
            if (tabs.size >= 2) {
                // selectedIndex comes from state while highlightedIndex tracks the live pager
                // page, so the two can differ during a swipe or an animated scroll until the state
                // catches up.
                TabCountRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    selectedIndex = state.selectedPage,
                    highlightedIndex = pagerState.currentPage,
                    tabs = tabs,
                    onTabClickListener = { index ->
                        onPageSelected(onEvent, scope, pagerState, index)
                    },
                    tabIndicator = { tabPositions ->
                        TabFlatIndicator(
                            tabPositions = tabPositions,
                            selectedTabIndex = state.selectedPage
                        )
                    }
                )
            }
        }

        // Fades between the loading list and the pager; pagerState is remembered outside the
        // Crossfade, so the current page survives a reload.
        Crossfade(targetState = state.isLoading, label = "") { isLoading ->
            when (isLoading) {
                true -> LoadingList(
                    modifier = Modifier.nestedScroll(rememberKeyboardScrollConnection())
                )

                false -> HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.nestedScroll(rememberKeyboardScrollConnection()),
                    pageContent = NearbyTabPageContent(tabs, state, onEvent, bikeListState, scooterListState)
                )
            }
        }
    }

    // The header shadow is shown once the list on the current page is scrolled.
    LaunchedEffect(pagerState.currentPage, scooterListState.firstVisibleItemIndex, bikeListState.firstVisibleItemIndex) {
        // Runs again whenever the page or either list's first visible index changes; scrolling
        // within the first item alone changes no key, so the value stays as it is.
        isExpanded = hasItemsOnPage(pagerState.currentPage, scooterListState, bikeListState)
    }

    // snapshotFlow emits the current page first and then each new page, so swipes as well as tab
    // taps reach the collector.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect(TabIndexCollector(onEvent))
    }
}

/**
 * Maps page 0 to the scooter list and page 1 to the bike list, and returns true once that list's
 * first visible item is past index 0; for example, page 1 with a bike index of 3 gives true, and
 * any page from 2 upward gives false.
 */
private fun hasItemsOnPage(
    selectedPage: Int,
    scooterListState: LazyListState,
    bikeListState: LazyListState
): Boolean {
    return when (selectedPage) {
        0 -> scooterListState.firstVisibleItemIndex != 0
        1 -> bikeListState.firstVisibleItemIndex != 0
        else -> false
    }
}

/**
 * Called on a tab tap: the event is sent at once, then the pager animates to the tab in a
 * coroutine launched on the composition's scope.
 */
private fun onPageSelected(
    onEvent: (JaldeTixEvent) -> Unit,
    scope: kotlinx.coroutines.CoroutineScope,
    pagerState: androidx.compose.foundation.pager.PagerState,
    index: Int,
) {
    onEvent(JaldeTixEvent.OnPageChanged(index))
    scope.launch {
        // Any exception from the animated scroll is caught and dropped, so the event already sent
        // still stands even if the pager stops short of index.
        runCatching {
            pagerState.animateScrollToPage(index)
        }
    }
}
