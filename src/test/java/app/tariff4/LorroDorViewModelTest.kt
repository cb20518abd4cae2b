package app.tariff4

import api.entity.request.BuyLorroDorRequest
import api.entity.response.LorroDorAvailableResponse
import api.entity.response.LorroDorBuyResponse
import api.entity.response.LorroDorMyResponse
import api.entity.response.LorroDorVelvaZoResponse
import api.result.ApiResult
import app.cards.CardsInteractor
import app.mapper.LorroDorMapper
import app.tariff3.LorroDorApi
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_tariffs.api.entity.TariffPackagesAvailableView
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import testutil.Fakes

/** Job 8.10: buying the chosen minute package sends it for the ride's city and shows success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LorroDorViewModelTest {

    private val fakes = Fakes()
    private val bought = mutableListOf<BuyLorroDorRequest>()

    private val packagesApi = object : LorroDorApi {
        override suspend fun getLorroDorCount(): Int? = null
        override suspend fun getLorroDorVelvaZo(packageId: String): ApiResult<LorroDorVelvaZoResponse> = ApiResult.ApiResultError("none")
        override suspend fun buyLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse> = ApiResult.ApiResultError("none")
        override suspend fun getMinutePassTariff(cityId: String, forceUpdate: Boolean): ApiResult<LorroDorAvailableResponse> = ApiResult.ApiResultError("none")
        override suspend fun purchaseLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse> {
            bought += buyLorroDorRequest
            return ApiResult.ApiResultSuccess(LorroDorBuyResponse(null, true))
        }
        override suspend fun getMyTariffPackages(cityId: String, forceUpdate: Boolean): ApiResult<LorroDorMyResponse> = ApiResult.ApiResultError("none")
    }

    @Test
    fun buyingTheChosenPackageSendsItAndShowsSuccess() {
        val viewModel = LorroDorViewModel(
            lorroDorInteractor = packagesApi,
            lorroDorMapper = LorroDorMapper(),
            citiesRepository = fakes.fake(),
            cardInteractor = fakes.unused(CardsInteractor::class.java),
            lorroDorArgument = LorroDorArgument("rate-1", "scooter-1", "vendor-1", true, "order-1", LorroDorEntryPoint.START_RIDE, "city-1"),
            flagrConfigRepository = fakes.fake(),
            appMetricLogger = object : AppMetricLogger {
                override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) = Unit
                override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
            },
            subscriptionInteractor = fakes.unused(SubscriptionInteractor::class.java),
            dataStoreRepository = fakes.fake(),
        )

        viewModel.handleEvent(Event3.OnPeriodSelected(TariffPackagesAvailableView(duration = null, minutePassId = "pass-60", minutes = 60)))
        fakes.await(viewModel.state) { it.selectedPackage?.minutePassId == "pass-60" }
        viewModel.handleEvent(Event3.OnBuyPackageWithoutVelvaZo)

        val state = fakes.await(viewModel.state) { it.purchaseLoaderState == LoadState.Success }
        assertEquals(ScreenState.PURCHASE, state.screenState)
        assertEquals(listOf(BuyLorroDorRequest("pass-60", "", "order-1", null, "vendor-1")), bought)
    }
}
