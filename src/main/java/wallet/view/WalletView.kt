/*
 * Renders the wallet screen as one scrolling list: a bonuses header, optional payment cards, a
 * sticky chips row and the operation history. A single WalletScreenState drives all of it, and
 * user input goes back through onEvent as WalletScreenAction values. WalletView builds the
 * Scaffold, the pull-to-refresh and the LazyColumn, then hands the history section to the
 * LazyListScope extension OperationsView, which picks the items from the operations state.
 * Pagination is requested by watching the LazyListState the caller passes in, so the caller owns
 * both the scroll position and the end detection.
 */
package wallet.view

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import app.util3.DateFormats
import listscroll.isScrolledToEnd
import pix.payment.view.PixPaymentsView
import ui.compose.SystemBarsConfiguration
import uikit.theme.withTestId
import zenlavia.ChipsContainer
import wallet.ui.EmptyHistoryView
import wallet.operation.item.OperationsListItem
import app.wallet.screen.WalletScreenAction
import app.wallet.screen.WalletScreenState
import app.wallet.screen.WalletScreenState.OperationsState
import wallet.topbar.CollapsingAppBar
import wallettopbar.TopBar

/**
 * Both opt-ins are needed because stickyHeader is an experimental foundation API and the
 * pullRefresh family is experimental Material API. The Scaffold content padding is not used, hence
 * the lint suppression.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun WalletView(
    modifier: Modifier = Modifier,
    state: WalletScreenState,
    lazyListState: LazyListState,
    onEvent: (WalletScreenAction) -> Unit,
) {
    // && binds tighter than ||, so the chips header is hidden when history is Empty, or when it is
    // Loading and pixPayment1 is null. Loading with pixPayment1 set keeps the header, and HasData
    // always keeps it.
    val hideStickyHeader = state.operations == OperationsState.Empty ||
        state.operations == OperationsState.Loading && state.pixPayment1 == null
    val hasPixPayments = state.pixPayment1 != null ||
        state.pixPayment2 != null ||
        state.pixPayment3 != null

    // The refreshing flag comes from state, so the spinner stays until isPullRefreshing is cleared
    // in the state; the swipe itself only emits OnPullToRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isPullRefreshing,
        onRefresh = { onEvent(WalletScreenAction.OnPullToRefresh) }
    )

    Scaffold(
        modifier = modifier.pullRefresh(pullRefreshState).systemBarsPadding().imePadding(),
        topBar = {
            TopBar(
                Modifier.withTestId("WalletScreenTopBar"),
                onEvent
            )
        }
    ) {
        // The indicator is placed after the list so it draws above it, pinned to the top centre.
        Box {
            LazyColumn(
                state = lazyListState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    CollapsingAppBar(
                        bonusesBalance = state.bonusesBalance,
                        burningBonuses = state.burningBonuses,
                        totalBurningValue = state.totalBurningValue,
                        totalBurningDate = state.totalBurningDate,
                        isLoading = state.isLoadingBonuses,
                        onEvent = onEvent,
                    )
                }

                // listOfNotNull keeps the slot order and drops empty slots. For example, if only
                // pixPayment2 and pixPayment3 are set, the view gets a two-element list in that
                // order.
                if (hasPixPayments) {
                    item {
                        PixPaymentsView(
                            listOfNotNull(
                                state.pixPayment1,
                                state.pixPayment2,
                                state.pixPayment3
                            )
                        ) { onEvent(WalletScreenAction.OnCopyClick(it)) }
                    }
                }

                if (!hideStickyHeader) {
                    // The chips row stays pinned at the top once the bonus and payment items
                    // scroll past.
                    stickyHeader {
                        ChipsContainer.chipsContainer(
                            state = state,
                            onEvent = onEvent
                        )
                    }
                }

                // OperationsView is not a composable itself; it adds its items to this same
                // LazyColumn, so the history scrolls together with the header items above it.
                OperationsView(
                    state = state,
                    onEvent = onEvent
                )
            }
            PullRefreshIndicator(
                refreshing = state.isPullRefreshing,
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .withTestId("WalletRefreshIndicator")
            )
        }
    }

    // The key is the Boolean result, so the effect restarts only when the end-of-list state flips.
    // It also runs once on first composition, sends the event only when the list is at the end,
    // and does not fire again while the list stays at the end.
    val scrolledToEnd = isScrolledToEnd(lazyListState)
    LaunchedEffect(scrolledToEnd) {
        if (scrolledToEnd) {
            onEvent(WalletScreenAction.OnOperationsPaginationEndReached)
        }
    }
    SystemBarsConfiguration()
}

private fun LazyListScope.OperationsView(
    state: WalletScreenState,
    onEvent: (WalletScreenAction) -> Unit,
) {

    when (state.operations) {
        OperationsState.Empty -> {
            item { EmptyHistoryView() }
        }
        // isSpecial follows pixPayment1, the same condition that keeps the chips header visible
        // during loading.
        OperationsState.Loading -> {
            item {
                EmptyHistoryView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 45.dp),
                    isSpecial = state.pixPayment1 != null
                )
            }
        }
        is OperationsState.HasData -> {
            // For each row the previous operation's day is computed. Index 0 has no predecessor,
            // so getOrNull yields null and the fallback 0 is used. A missing createDateTime also
            // maps to 0, so two adjacent undated operations count as the same day and the second
            // one gets no label.
            itemsIndexed(state.operations.operations) { index, operation ->
                val getPreviousTimeIndex = state.operations.operations.getOrNull(index - 1)?.createDateTime
                    ?.let { DateFormats.getDayOfYear(it) } ?: 0
                val getCurrentTimeIndex =
                    operation.createDateTime?.let { DateFormats.getDayOfYear(it) } ?: 0

                // The date is shown above the first operation of each day
                val isShowDate = index == 0 || (getPreviousTimeIndex != getCurrentTimeIndex)

                OperationsListItem(
                    item = operation,
                    showDateLabel = isShowDate,
                    isFirstOfDay = index == 0,
                    isEnabled = state.operations.operations.lastIndex == index,
                    index = index,
                    onItemClick = { onEvent(WalletScreenAction.OnOperationItemClick(operation)) }
                )
            }
        }
    }
}
