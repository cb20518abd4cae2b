/*
 * Renders the order detail bottom sheet as an app bar, an optional tab row and a horizontal pager
 * whose pages depend on the order view held in DetailOrderState. The pager state is the one source
 * for the selected page: tab taps go through scrollToPage, and swipes move the tab highlight
 * because the tab row reads the pager's current page. User actions on either page become
 * DetailOrderEvent values passed up through onEvent, and no event is handled here.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.detail.DetailOrderEvent
import app.ui.detail.DetailOrderState
import designsystem.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.orderhistory.ui.DetailOrderInfoContent
import pricePage.DetailOrderPriceContent
import androidx.compose.material.BottomSheetState
import ru.altavan.feature_order_history.impl.domain.entity.SelectedPage
import ui.compose.DoubleTabRow
import ui.compose.TabIndicator
import uikit.rememberNestedScrollConnection

/**
 * Runs the pager animation in the caller's scope, because animateScrollToPage suspends and tab
 * click handlers are plain callbacks.
 */
private fun scrollToPage(
    scope: CoroutineScope,
    state: PagerState,
    page: Int,
) {
    scope.launch {
        // A failed or interrupted scroll is ignored
        runCatching { state.animateScrollToPage(page) }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SheetContent(
    modifier: Modifier = Modifier,
    bottomSheetState: BottomSheetState,
    state: DetailOrderState,
    onEvent: (DetailOrderEvent) -> Unit,
) {
    // This scope is tied to the composition, so a scroll launched from it is cancelled when
    // SheetContent leaves the composition.
    val scope = rememberCoroutineScope()
    val tabs = rememberOrderDetailTabs()
    // The price page exists only when the order offers the detail tab
    val allPages = if (state.orderView != null && state.orderView.isDetailTabAvailable) {
        listOf(SelectedPage.INFO, SelectedPage.PRICE)
    } else {
        listOf(SelectedPage.INFO)
    }
    // The page count is read through a lambda, so the pager picks up a change in allPages. For
    // example, with the detail tab available the count is 2 and page 1 is PRICE; otherwise the
    // count is 1 and only INFO exists.
    val pagerState = rememberPagerState { allPages.size }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.backgroundPrimary))
            .nestedScroll(rememberNestedScrollConnection()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no order view the sheet stays an empty column. The pager state above is still
        // created before this return.
        val orderView = state.orderView ?: return

        DetailOrderAppBar(orderView = orderView)

        // The tab row appears only when allPages holds both pages, so tab index i always maps to
        // allPages[i].
        if (orderView.isDetailTabAvailable) {
        // Both the selected tab and the indicator read currentPage, so a swipe updates them as
        // well, while a tap animates the pager through scrollToPage.
        DoubleTabRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            selectedTabIndex = pagerState.currentPage,
            indicatorIndex = pagerState.currentPage,
            tabs = tabs,
            onTabClickListener = { index -> scrollToPage(scope, pagerState, index) },
            tabIndicator = { tabPositions ->
                TabIndicator(
                    tabPositions = tabPositions,
                    selectedTabIndex = pagerState.currentPage,
                )
            },
        )
        }

        // Each pager index is looked up in allPages rather than used directly, so index 0 is
        // always INFO and index 1, when present, is PRICE.
        HorizontalPager(
            state = pagerState,
        ) { index ->
            when (allPages[index]) {
                // The top spacer is shown only while the sheet is expanded, and the bottom spacer
                // only while insurance is loading.
                SelectedPage.INFO -> DetailOrderInfoContent(
                    orderView = orderView,
                    verticalTopSpacer = bottomSheetState.isExpanded,
                    verticalBottomSpacer = state.isInsuranceLoading,
                    onInsuranceClick = { onEvent(DetailOrderEvent.OnInsuranceClicked) },
                    insuranceProvider = state.insuranceProvider,
                    onImageClicked = { onEvent(DetailOrderEvent.OnPhotoClicked(it)) },
                    ratePhotoList = state.finishPhotosUrls,
                )

                // Scrolling inside the price page is enabled only while the bottom sheet is
                // expanded.
                SelectedPage.PRICE -> DetailOrderPriceContent(
                    orderView = orderView,
                    isScrollEnabled = bottomSheetState.isExpanded,
                    orderPaymentInfo = state.paymentInfo,
                    receipts = state.receiptUrls,
                    onReceiptClick = { onEvent(DetailOrderEvent.OnReceiptClicked(it)) },
                    tripReportButtonState = state.tripReportButtonState,
                    onTripReportButtonClick = { onEvent(DetailOrderEvent.OnTripReportClicked) },
                )
            }
        }
    }
}
