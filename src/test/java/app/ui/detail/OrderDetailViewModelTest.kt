/*
 * Builds an OrderDetailViewModel for a power-bank order, fires its init event and reads the state
 * it settles in. Real mappers and a real OrdersInteractor sit over proxy fakes that answer each
 * interface call by its method name. In the fake repository the receipts call succeeds while the
 * order and payment-info calls fail. After the main looper is drained, the state must hold one URL
 * per receipt id, no order view or payment info, the map the CoordinatesProvider lambda gives, and
 * loading stopped.
 */
package app.ui.detail

import android.app.Application
import android.os.Looper
import api.result.ApiResult
import app.auth2.AuthSession
import app.map.model.CameraPositionStore
import app.map.model.MapProvider
import app.order.mapper.MapStateMapper
import app.order.mapper.OrderViewMapper
import app.order.mapper.PhotoUrlMapper
import app.order.mapper.WithdrawalMapper
import buildinfo.BuildInfo
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import net.evsarix.CoordinatesProvider
import orders.format.OrderIdentifierFormatter
import orders.repository.OrdersRepository
import orders2.OrdersInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pricing.PricingRepository
import receipt.ReceiptSource
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_orders.api.entity.response.OrderReceiptsResponse
import ru.altavan.feature_order_history.impl.domain.entity.OrderType

/** Opening a power-bank order's details loads its receipts; a failed order request leaves the order view empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderDetailViewModelTest {

    /**
     * Builds a java.lang.reflect.Proxy that implements T and passes each call's method name to
     * answer. A null answer becomes Unit for void methods and null for every other method.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: if (method.returnType == Void.TYPE) Unit else null
        } as T

    @Test
    fun aPowerBankOrderLoadsItsReceipts() {
        // Only three method names get an answer, and every other repository call returns null.
        // Receipts succeed with ids r1 and r2, while getOrder and getOrderPaymentInfo fail with
        // 503.
        val repository = fake<OrdersRepository> {
            when (it) {
                "getOrderReceipts" -> ApiResult.ApiResultSuccess(OrderReceiptsResponse("o-1", listOf("r1", "r2"), succeeded = true))
                "getOrder", "getOrderPaymentInfo" -> ApiResult.ApiResultError("offline", 503)
                else -> null
            }
        }
        // One AuthSession fake serves both the order mapper and the photo mapper, and every call
        // on it returns null or Unit.
        val authSession = fake<AuthSession>()
        val viewModel = OrderDetailViewModel(
            orderType = OrderType.Powerbank,
            orderId = "o-1",
            ordersInteractor = OrdersInteractor(repository, fake<PricingRepository>(), fake<Logger>(), fake<FlagrConfigRepository>(), fake<BuildInfo>()),
            platformInteractor = CoordinatesProvider { MapProvider.Gis },
            receiptRepository = object : ReceiptSource { override suspend fun fetchReceipt(receiptId: String?) = "https://receipts.test/$receiptId" },
            application = RuntimeEnvironment.getApplication() as Application,
            orderMapper = OrderViewMapper(OrderIdentifierFormatter(), authSession),
            mapStateMapper = MapStateMapper(),
            withDrawalMapper = WithdrawalMapper(),
            photoMapper = PhotoUrlMapper(authSession),
            appMetricLogger = fake<AppMetricLogger>(),
            logger = fake<Logger>(),
            cameraPositionStore = fake<CameraPositionStore>(),
            dispatcherIO = Dispatchers.Unconfined,
        )

        viewModel.onEvent(DetailOrderEvent.OnInitData)
        // Drains the main looper three times, so work the view model posts there runs before the
        // state is read.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

        val state = viewModel.getStateFlow().value
        // The URLs keep the order of the ids in the receipts response.
        assertEquals(listOf("https://receipts.test/r1", "https://receipts.test/r2"), state.receiptUrls)
        // Both stay null because the fake repository fails getOrder and getOrderPaymentInfo.
        assertEquals(null, state.orderView)
        assertEquals(null, state.paymentInfo)
        assertEquals(MapProvider.Gis, state.selectedMap)
        assertEquals(false, state.isLoading)
    }
}
