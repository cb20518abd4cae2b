/*
 * Checks paged ride history. viewModel() uses a dynamic Proxy as OrdersRepository. The proxy
 * records every method name in fakes.calls and answers getOrders with the given pages in order;
 * every other method gets null. The real OrdersInteractor and OrdersListMapper sit between the
 * proxy and OrdersHistoryViewModel, so ids flow from the page JSON to the list items. The tests
 * cover three cases: pages are appended until totalPages; an empty or failed first page shows its
 * own state; a reload while a page is in flight starts again from page one.
 */
package app.orders.history

import api.result.ApiResult
import app.auth2.AuthSession
import app.orders.history.OrdersScreenState.OrdersState
import app.orders.history2.OrdersListMapper
import buildinfo.BuildInfo
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import orders.format.OrderIdentifierFormatter
import orders.repository.OrdersRepository
import orders2.OrdersInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pricing.PricingRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AbonementsConfig
import ru.altavan.data_orders.api.entity.response.OrdersPageResponse
import ru.altavan.feature_order_history.impl.domain.entity.OrdersListItem
import testutil.Fakes

/** Ride history loads page by page, appends each page and stops after the last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrdersHistoryViewModelTest {

    private val fakes = Fakes()

    /**
     * page(2, "o1") becomes {"totalPages":2,"entries":[{"id":"o1"}]}, with one entry per id.
     */
    private fun page(total: Int, vararg ids: String) = ApiResult.ApiResultSuccess(
        Gson().fromJson("""{"totalPages":$total,"entries":[${ids.joinToString { """{"id":"$it"}""" }}]}""", OrdersPageResponse::class.java),
    )

    /**
     * Unconfined runs the IO work as soon as it is dispatched, unless a test passes its own
     * dispatcher.
     */
    private fun viewModel(vararg pages: ApiResult<OrdersPageResponse>, io: CoroutineDispatcher = Dispatchers.Unconfined): OrdersHistoryViewModel {
        // Each getOrders call takes the next answer, and next() throws once the given pages run
        // out.
        val answers = pages.iterator()
        val repository = Proxy.newProxyInstance(OrdersRepository::class.java.classLoader, arrayOf(OrdersRepository::class.java)) { _, m, _ ->
            fakes.calls += m.name
            if (m.name == "getOrders") answers.next() else null
        } as OrdersRepository
        val flagr = fakes.fake<FlagrConfigRepository>("getAbonementsConfig" to AbonementsConfig(false))
        val interactor = OrdersInteractor(repository, fakes.fake<PricingRepository>(), fakes.logger(), flagr, fakes.fake<BuildInfo>())
        return OrdersHistoryViewModel(interactor, fakes.logger(), fakes.fake<AppMetricLogger>(), OrdersListMapper(OrderIdentifierFormatter(), fakes.fake<AuthSession>()), io)
    }

    /**
     * Gives an empty list when the orders aren't HasData, and keeps only Order items from the
     * list.
     */
    private fun OrdersScreenState.orderIds() =
        (orders as? OrdersState.OrdersStateHasData)?.items.orEmpty().filterIsInstance<OrdersListItem.Order>().map { it.id }

    @Test
    fun loadsPagesInTurnAndStopsAfterTheLast() {
        val viewModel = viewModel(page(2, "o1"), page(2, "o2"))
        // After the first of two pages, nextPage is 2 and only o1 shows.
        assertEquals(listOf("o1"), fakes.await(viewModel.state) { it.nextPage == 2 && !it.isLoading }.orderIds())

        viewModel.handleEvent(OrdersListAction.OnOperationsPaginationEndReached)
        // The second page is appended, not swapped in, and nextPage moves past totalPages to 3.
        assertEquals(listOf("o1", "o2"), fakes.await(viewModel.state) { it.nextPage == 3 && !it.isLoading }.orderIds())

        viewModel.handleEvent(OrdersListAction.OnOperationsPaginationEndReached)
        // An always-true predicate waits for a single state pass, so an extra load would have been
        // started by the count below.
        fakes.await(viewModel.state) { true }
        // Two calls for two pages: the end-reached event after the last page asks for nothing.
        assertEquals(2, fakes.calls.count { it == "getOrders" })
    }

    @Test
    fun anEmptyFirstPageOrAFailedOneShowsItsOwnState() {
        // A page with no entries shows Empty, and nextPage still moves to 2.
        assertEquals(OrdersState.OrdersStateEmpty, fakes.await(viewModel(page(1)).state) { !it.isLoading && it.nextPage == 2 }.orders)
        assertEquals(OrdersState.OrdersStateError, fakes.await(viewModel(ApiResult.ApiResultError("offline")).state) { it.orders == OrdersState.OrdersStateError }.orders)
    }

    @Test
    fun aRetryWhileAPageLoadsStartsAgainFromTheFirstPage() {
        // Dispatched IO blocks are queued here instead of run.
        val held = mutableListOf<Runnable>() // the IO work, run only when the test says
        val io = object : CoroutineDispatcher() { override fun dispatch(context: kotlin.coroutines.CoroutineContext, block: Runnable) { held += block } }
        val viewModel = viewModel(page(2, "o1"), page(2, "new1"), io = io)
        // Each check of the predicate runs at most one held block, so the IO work moves step by
        // step as the test polls.
        fakes.await(viewModel.state) { held.removeFirstOrNull()?.run(); it.nextPage == 2 && !it.isLoading }
        viewModel.handleEvent(OrdersListAction.OnOperationsPaginationEndReached) // page 2 now in flight
        // The reload comes while the page-2 block is still queued.
        viewModel.handleEvent(OrdersListAction.OnInitData)
        val state = fakes.await(viewModel.state) { held.removeFirstOrNull()?.run(); it.orders is OrdersState.OrdersStateHasData && !it.isLoading }
        // The second answer, "new1", shows alone with nextPage 2, so it was shown as a fresh first
        // page and o1 was not kept.
        assertEquals(listOf("new1") to 2, state.orderIds() to state.nextPage)
    }
}
