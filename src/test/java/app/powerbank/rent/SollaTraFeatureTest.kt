/*
 * Drives the power-bank rent feature through its event API with every dependency replaced. A promo
 * code is checked, and the test waits until the state holds it before it sends the take click. The
 * order call is answered with a success whose activity id is act-9. The single side effect must
 * therefore be the navigation to activation, carrying the station id from the argument and that
 * activity id. The recorded call list in fakes then has to show that the promo was applied and
 * passed into the order request.
 */
package app.powerbank.rent

import api.result.ApiResult
import app.api.order.OrderService
import app.cards.CardsInteractor
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import powerbank.PowerbankRepository
import promocode3.DiscountPromocodesInteractor
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.data_pb_ordering.api.entity.PbOrderResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_pb_rent_start.api.entity.SollaTra
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument
import stationmodel.StationModelRepository
import testutil.Fakes

/** A chosen promo code goes with the power-bank order, and the order opens activation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SollaTraFeatureTest {

    /**
     * Builds every faked dependency below; its calls list is what the last two assertions search,
     * and it is printed as the failure message.
     */
    private val fakes = Fakes()

    @Test
    fun takingOrdersWithTheChosenPromoAndOpensActivation() = runBlocking {
        // The station argument's first value, st-7, and its fourth, rate-1, are the ones that
        // reappear in the expected order call and navigation.
        val feature = SollaTraFeature(
            sollaTraArgument = SollaTraArgument(
                SollaTra("st-7", "Station", "Street 1", "rate-1", emptyList(), "300", null),
                isQrScanned = true,
            ),
            cardInteractor = fakes.unused(CardsInteractor::class.java),
            orderingPbRepository = fakes.fake<OrderService>(
                "orderPb" to ApiResult.ApiResultSuccess(PbOrderResponse(PbOrderResponse.PbActivity("act-9"))),
            ),
            geolocationManager = fakes.fake<LocationProvider>("getCoordinates" to MapCoordinates(55.7, 37.6)),
            flagrConfigRepository = fakes.fake<FlagrConfigRepository>(),
            appMetricLogger = object : AppMetricLogger {
                // Both logger methods do nothing, so metric events sent during the flow need no
                // answers.
                override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) = Unit
                override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
            },
            sollaTraModelsInteractor = fakes.fake<StationModelRepository>(),
            subscriptionRepository = fakes.fake<SubscriptionRepository>(),
            powerbankRepository = fakes.fake<PowerbankRepository>(),
            screenInteractor = fakes.fake<PayEventListener>(),
            discountPromocodesInteractor = fakes.fake<DiscountPromocodesInteractor>(),
        )

        feature.onEvent(PromoCodeAction.PromoCodeCheckedChange("PROMO10"))
        // Waiting here makes the take click follow the selection in the state; withTimeout turns a
        // missing update into a failure after five seconds instead of a hang.
        withTimeout(5_000) { feature.container.stateFlow.first { it.selectedPromocode == "PROMO10" } }
        feature.onEvent(PromoCodeAction.TakeClicked)

        assertEquals(
            NavAction.NavigateToActivation(sollaTraId = "st-7", pbActivityId = "act-9"),
            withTimeout(5_000) { feature.container.sideEffectFlow.first() },
        )
        assertTrue(fakes.calls.toString(), "applyPromoCode(PROMO10)" in fakes.calls)
        // The order call lists the station id, the rate id, an empty third value and the chosen
        // code, in that order.
        assertTrue(fakes.calls.toString(), "orderPb(st-7,rate-1,,PROMO10)" in fakes.calls)
    }
}
