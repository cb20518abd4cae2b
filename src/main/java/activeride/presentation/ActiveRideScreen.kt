/*
 * Shows the active ride panel as a horizontal pager in a rounded, shadowed surface, and keeps the
 * pager and the presenter's state in step both ways. The collected state supplies the start page,
 * the page count and the index to scroll to. Swipes go back to the presenter as page-change
 * events. Every page shows the same ride and vehicle views, wrapped in PririRo along with the
 * fragment and the height callback.
 */
package activeride.presentation

import androidx.compose.ui.graphics.Color
import active_ride.presentation.RideInfoView
import pririro.PririRo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import feature.mainscreen.MainScreenPresenter
import ride.state.ActiveRideState
import ride.state.RideEvent
import ui.modifier.softShadow
import store.collectState
import vehicleinfo.VehicleInfoView
import uikit.theme.AppTheme

@Composable
fun renderScreen(
    fragment : Fragment,
    onHeightChanged : (Int) -> Unit,
    viewModel : MainScreenPresenter
) {
    val state = viewModel.collectState()
    // Used only as the initial page, since rememberPagerState reads it on first composition alone;
    // later index changes reach the pager through the effect keyed below.
    val curIndex = state.value.currentIndex
    // Page count is read from the current state each time the pager asks for it
    val pagerState = rememberPagerState(
        initialPage = curIndex,
        pageCount = { getPageCount(state) }
    )

    // Keyed on the current page, so it also fires on first composition and after the programmatic
    // scroll below, e.g. index 0 to 2 animates to page 2, then sends OnPageChange(2).
    LaunchedEffect(pagerState.currentPage) {
        viewModel.handleEvent(RideEvent.OnPageChange(pagerState.currentPage))
    }
    LaunchedEffect(state.value.currentIndex) {
        pagerState.animateScrollToPage(state.value.currentIndex)
    }

    // The shadow comes before the clip so it is not cut off, and the clip comes before the
    // background so only the top corners are rounded; the interop connection passes nested scrolls
    // to the hosting view.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .softShadow(
                blurRadius = 6.dp,
                alpha = 0.15f,
                cornerRadius = 16.dp
            )
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(color = AppTheme.current.colors.backgroundPrimary)
            .nestedScroll(rememberNestedScrollInteropConnection()),
        content = {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .background(color = Color.Transparent),
                pageContent = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start,
                        content = {
                            PririRo(
                                fragment,onHeightChanged,
                                content = {
                                    RideInfoView(fragment = fragment)
                                    VehicleInfoView(fragment = fragment)
                                }
                            )
                        }
                    )
                }
            )
        }
    )
}

/**
 * If activityCount is zero, the pager has no pages.
 */
private fun getPageCount(state: State<ActiveRideState>): Int {
    return state.value.activityCount
}
