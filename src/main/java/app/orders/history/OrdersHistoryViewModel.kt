/*
 * Loads the order history one page at a time into the screen state and appends each fetched page
 * to the items already shown. Both initialization paths run the same reset and then load the first
 * page, while the pagination event loads the next page. The shared pageLoad job lets a reset
 * cancel a page that is still loading. Each initialization also sends a metric event and an info
 * log on the IO dispatcher.
 */
package app.orders.history

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import metrics.AppMetricLogger
import orders2.OrdersInteractor
import app.orders.history2.OrdersListMapper
import app.orders.history.OrdersScreenState.OrdersState
import ui.base.MviViewModel
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse

internal class OrdersHistoryViewModel(
    private val ordersInteractor: OrdersInteractor,
    private val logger: Logger,
    private val appMetricLogger: AppMetricLogger,
    private val ordersMapper: OrdersListMapper,
    private val dispatcherIO: CoroutineDispatcher
) : MviViewModel<OrdersScreenState, Any, OrdersListAction>(OrdersScreenState()) {

    // The page request in flight, so a reset can cancel it before it writes stale pages.
    private var pageLoad: Job? = null

    init {
        initialize()
    }

    /**
     * OnInitData performs the full reset again, so the list starts over from page 1 rather than
     * retrying only the last page.
     */
    override fun handleEvent(event: OrdersListAction) {
        when (event) {
            OrdersListAction.OnInitData -> initialize()
            OrdersListAction.OnOperationsPaginationEndReached -> loadOrders()
        }
    }

    private fun loadOrders() {
        viewModelScope.launch {
            // This snapshot is read once on the main thread and isLoading is set before the first
            // suspension, so a later launch sees the load in progress and skips.
            val currentState = this@OrdersHistoryViewModel.currentState
            // Pages start at 1. With nextPage 1, a response that reports 3 total pages leaves
            // nextPage 2 and totalPages 3. After page 3 succeeds, nextPage is 4, which is greater
            // than 3, so further loads stop.
            var nextPage = currentState.nextPage
            val totalPages = currentState.totalPages

            // Skip while a page is loading or after the last page
            if (currentState.isLoading || nextPage > totalPages) {
                return@launch
            }

            updateState { copy(isLoading = true) }
            // The job is stored only after the guard passes, so a reset can cancel only a
            // coroutine that is actually loading.
            pageLoad = coroutineContext[Job]

            // If the list is still loading or shows an error, the page starts with no cached
            // items.
            val orders = (currentState.orders as? OrdersState.OrdersStateHasData)?.items.orEmpty()

            var abonements: AbonementsResponse? = null
            // Abonements are fetched again for every page. If they are disabled or the call fails,
            // the value stays null and the page is still built without them.
            if (withContext(dispatcherIO) { ordersInteractor.isAbonementsEnabled() }) {
                abonements = (withContext(dispatcherIO) { ordersInteractor.getAbonements() } as? ApiResult.ApiResultSuccess)?.data
            }

            when (val response = withContext(dispatcherIO) { ordersInteractor.getOrdersPage(nextPage) }) {
                is ApiResult.ApiResultSuccess -> {
                    nextPage += 1

                    // The mapper receives the page number that was just fetched, which is one less
                    // than the incremented value.
                    val ordersModel = withContext(dispatcherIO) { ordersMapper.buildOrdersPage(
                        response = response.data,
                        nextPage = nextPage - 1,
                        cachedItems = orders,
                        abonementsResponse = abonements
                    ) }

                    updateState {
                        copy(
                            nextPage = nextPage,
                            totalPages = response.data.totalPages ?: 0,
                            orders = ordersModel,
                            isLoading = false
                        )
                    }
                }

                is ApiResult.ApiResultError -> {
                    // On failure nextPage stays unchanged, so the next pagination event retries
                    // the same page. Items already loaded are kept, and only an empty list
                    // switches to the error state.
                    updateState {
                        copy(
                            orders = if (orders.isEmpty()) {
                                OrdersState.OrdersStateError
                            } else {
                                OrdersState.OrdersStateHasData(orders)
                            },
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    private fun initialize() {
        viewModelScope.launch(dispatcherIO) {
            appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_RIDE_HISTORY_LIST)
            logger.createInfoLog("Orders history screen was opened and initialized")
                .withType("ordersHistory")
                .withAction("initialization")
                .send()
        }

        // The reset cancels a page still loading and must run before loadOrders so it reads
        // nextPage 1, totalPages 1 and isLoading false instead of values left from earlier pages.
        viewModelScope.launch {
            // A cancelled load never clears isLoading itself, which is why the update below sets
            // it back to false.
            pageLoad?.cancel()
            updateState {
                copy(
                    nextPage = 1,
                    totalPages = 1,
                    orders = OrdersState.OrdersStateLoading,
                    isLoading = false
                )
            }
            loadOrders()
        }
    }

    private companion object
}
