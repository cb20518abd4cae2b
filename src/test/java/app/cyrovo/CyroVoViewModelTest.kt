/*
 * Builds CyroVoViewModel with a real RentRatingInteractor and OrderLoader over proxies from fake,
 * then walks through rating a ride: choose a bad overall rating, choose the BRAKES option, press
 * send. The main looper is idled after construction and after each event, so queued work finishes
 * before the next step. The vehicleFeedbackRepository proxy answers getFeedbackOptions with one
 * bad-rating options response and records each sendFeedback body. The test expects exactly one
 * body.
 */
package app.cyrovo

import android.os.Looper
import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import app.geo2.LocationProvider
import app.ordering3.OrderingApi
import app.ride.summary.RatingMapper
import app.websocket.mapping.WebsocketEvents
import feedback.VehicleFeedbackRepository
import metrics.AppMetricLogger
import orders.repository.OrdersRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promotion2.PromotionLoader
import promotion2.PromotionState2
import rent.feedback.AvailableOption
import rent.feedback.OrderLoader
import rent.feedback.OverallRating
import rent.feedback.RentRatingInteractor
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AppReviewConfig
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedBackResponse
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedbackRequestBody
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import subscription.SubscriptionState
import java.lang.reflect.Proxy

/** Rating the finished ride sends the vehicle rating with the chosen problem. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CyroVoViewModelTest {

    /** An interface whose members answer through [answer]; unanswered calls fail. */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
                ?: if (method.returnType == Void.TYPE) null else error("not called by this test: ${method.name}")
        } as T

    /**
     * Runs the tasks queued on Robolectric's main looper; the test calls it after construction and
     * after every event.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aBadRatingWithAProblemIsSent() {
        val sent = mutableListOf<VehicleFeedbackRequestBody>()
        // One 500 refusal is shared by the orders and profile proxies, which return it from every
        // member.
        val refused = ApiResult.ApiResultError(null, statusCode = 500)
        // The options response holds the BAD overall rating key with the label "bad" and a single
        // option, code BRAKES.
        val options = VehicleFeedBackResponse(
            VehicleFeedBackResponse.VehicleOverallRatingResponse(
                VehicleFeedBackResponse.VehicleOverallRatingKeyResponse.OVERALL_RATING_BAD, "bad",
            ),
            listOf(VehicleFeedBackResponse.AvailableOptionResponse("BRAKES", "brakes")),
        )
        // Only getAppReviewConfig answers, with AppReviewConfig(false). The same proxy goes to
        // both the interactor and the view model.
        val flagr = fake<FlagrConfigRepository> { name, _ -> if (name == "getAppReviewConfig") AppReviewConfig(false) else null }
        // Proxies built with the default answer return null only from void methods and throw on
        // any call that must return a value.
        val vm = CyroVoViewModel(
            interactor = RentRatingInteractor(
                fake<OrderingApi>(), fake<WebsocketEvents>(), flagr, RatingMapper(), RuntimeEnvironment.getApplication(),
            ),
            orderLoader = OrderLoader(fake<OrdersRepository> { _, _ -> refused }),
            promotionState = fake<PromotionState2> { name, _ -> if (name == "isPromoAvailable") false else null },
            promotionLoader = fake<PromotionLoader>(),
            locationProvider = fake<LocationProvider>(),
            argument = CyroVoArgument("order-1", TransportType.Scooter, "S-100", "10 min", "2 km", null),
            metrics = fake<AppMetricLogger>(),
            subscriptionRepository = fake<SubscriptionRepository>(),
            flagrConfigRepository = flagr,
            subscriptionState = fake<SubscriptionState>(),
            profileRepository = fake<ProfileRepository> { _, _ -> refused },
            cashbackRepository = fake<WelviRexRepository>(),
            vehicleFeedbackRepository = fake<VehicleFeedbackRepository> { name, args ->
                when (name) {
                    "getFeedbackOptions" -> ApiResult.ApiResultSuccess(listOf(options))
                    "sendFeedback" -> Unit.also { sent += args[0] as VehicleFeedbackRequestBody }
                    else -> null
                }
            },
        )
        idle()
        // Once construction's queued work has run, loading must have settled to false.
        assertEquals(false, vm.getStateFlow().value.isLoading)

        vm.onEvent(CyroVoEvent.OnRatingClick(OverallRating.OVERALL_RATING_BAD))
        idle()
        // The option passed here has the same code as the BRAKES response; the first argument is
        // null.
        vm.onEvent(CyroVoEvent.OnRateAvailableOptionClick(null, AvailableOption("BRAKES", "brakes")))
        idle()
        vm.onEvent(CyroVoEvent.OnSendClicked)
        idle()

        // The expected body is built from: the order and vehicle ids from CyroVoArgument, the type
        // "Scooter", the bad rating as "VEHICLE_FEEDBACK_RATING.BAD", and the chosen code. Sending
        // twice, or not at all, breaks the equality.
        assertEquals(
            listOf(VehicleFeedbackRequestBody("order-1", "S-100", "Scooter", "VEHICLE_FEEDBACK_RATING.BAD", listOf("BRAKES"), null)),
            sent,
        )
    }
}
