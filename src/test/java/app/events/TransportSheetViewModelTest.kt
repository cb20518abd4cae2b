/*
 * Builds a TransportSheetViewModel from Fakes, mostly default ones. One TransportRepository fake
 * and one FlagrConfigRepository fake are shared by the view model, its VehicleMapper and
 * CyviRioStatusUseCase, so all of them see the same scooter and flags. Each test first sends
 * FetchTransport for S.100001 and waits for loading to end. The first test then checks the number,
 * the balance and the single padding action. The second taps a daily-pass tariff and waits for the
 * button spinner to clear. Dispatchers.Unconfined runs the view model's coroutines on the calling
 * thread until their first suspension.
 */
package app.events

import actions.MapAction
import api.result.ApiResult
import app.fragment.callbacks.PayEventListener
import app.transport.TransportRepository
import com.google.gson.Gson
import cyvirio.status.CyviRioStatusUseCase
import data.payment.PaymentApi
import domain.vehicle.VehicleMapper
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pdd.FlagrRepository
import places.data.PlacesRepository
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioAgeRestrictionsConfig
import ru.altavan.core_flagr.api.entity.CyviRioRentStartBlockingConfig
import ru.altavan.core_flagr.api.entity.TransportGeoConfig
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_transport.api.entity.VehicleResponse
import ru.altavan.feature_main_screen.api.entity.ChangeTransportSheetPadding
import testutil.Fakes
import transport.sheet.view.RideOption

/** Tapping a free scooter on the map opens its card with the number and the bonus balance, and makes room for the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransportSheetViewModelTest {

    /**
     * The card of scooter 100001 (sent without coordinates) as SubscriptionFlagrModule builds it, with the vehicle mapper
     * over the same transport repository; its map actions go to [mapActions].
     */
    private fun Fakes.card(mapActions: MutableList<MapAction> = mutableListOf()): TransportSheetViewModel {
        // location = null gives the vehicle no coordinates, the case the second test covers. The
        // card shows displayedIdentifier 100001 as its number, while S.100001 is the id that gets
        // fetched.
        val scooter = Transport(
            identifier = "S.100001", displayedIdentifier = "100001", location = null, modelId = "m", vendorId = "v-1",
            modelName = "scooter", charge = null, state = null, type = "Scooter", cityId = "city-1",
            insideUseZones = emptyList(), insideEndZones = emptyList(),
            status = VehicleResponse.ActivityStatus.NA, vehicleSolteTia = null, customerSolteTia = null,
            succeeded = true, rate = null, imgUrl = "", isRequiredCyviRio = false, isGeoAlertVisible = false,
        )
        // Model loading fails and the battery state is null, so the card has to load from the
        // transport alone.
        val transports = fake<TransportRepository>(
            "getTransport" to ApiResult.ApiResultSuccess(scooter), "loadTransportModels" to ApiResult.ApiResultError(null), "getBatteryState" to null,
        )
        // Empty JSON objects give configs whose fields Gson leaves unset; these are read by the
        // view model, the mapper and the city-ID use case alike.
        val flags = fake<FlagrConfigRepository>(
            "getTransportGeoConfig" to Gson().fromJson("{}", TransportGeoConfig::class.java),
            "getCyviRioAgeRestrictionsConfig" to Gson().fromJson("{}", CyviRioAgeRestrictionsConfig::class.java),
            "getCyviRioRentStartBlockingConfig" to Gson().fromJson("{}", CyviRioRentStartBlockingConfig::class.java),
        )
        // The balance the card is expected to show is this valueFormatted string, 150 ₽.
        val bonuses = Gson().fromJson("""{"bonuses":{"value100":15000,"valueFormatted":"150 ₽"}}""", BonusesProfileResponse::class.java)
        val application = RuntimeEnvironment.getApplication()
        // The id passed here matches the FetchTransport each test sends. Answerless fakes fill the
        // repositories these tests do not look at.
        return TransportSheetViewModel(
            "S.100001", transports, fake(), fake(), fake(), fake(), fake(), fake(),
            SubscriptionInteractor(fake("getMySubscriptions" to ApiResult.ApiResultError(null)), logger()),
            VehicleMapper(application, transports, fake(), flags),
            fake<PaymentApi>("getBonusesProfile" to ApiResult.ApiResultSuccess(bonuses)), fake<PlacesRepository>("getMyPlaces" to ApiResult.ApiResultError(null)),
            fake<FlagrRepository>(), unused(app.cards.CardsInteractor::class.java),
            object : PayEventListener { override fun onEvent(event: MapAction) { mapActions += event } },
            Dispatchers.Unconfined, logger(), CyviRioStatusUseCase(fake(), flags), fake(), flags,
        )
    }

    @Test
    fun aFreeScooterOpensItsCardWithTheBalance(): Unit = with(Fakes()) {
        // Synchronized, because the listener may append from the view model's thread while the
        // test thread reads the list.
        val mapActions = java.util.Collections.synchronizedList(mutableListOf<MapAction>())
        val vm = card(mapActions)

        vm.onEvent(ScreenEvent.FetchTransport("S.100001", BackgroundScreen.Nearest, ""))
        val card = await(vm.state) { !it.isLoading }
        assertEquals("100001" to "150 ₽", card.vehicle?.number to card.balance)
        // Exactly one action: the padding change with both flags false, sent as the card opens.
        assertEquals(listOf<MapAction>(ChangeTransportSheetPadding(false, false)), mapActions.toList())
    }

    /** A daily-pass tariff tapped on a vehicle the backend sent without coordinates stops the tariffs' loading and the button's spinner. */
    @Test
    fun aDailyPassTapOnAVehicleWithoutCoordinatesStopsLoading(): Unit = with(Fakes()) {
        val vm = card()
        vm.onEvent(ScreenEvent.FetchTransport("S.100001", BackgroundScreen.Nearest, ""))
        await(vm.state) { !it.isLoading }

        val dailyPass = TariffModel("daily", "Daily", "", TariffModel.TariffType.DAILY_PASS_PROMOTING, vehicleSolteTiaView = null, customerSolteTiaView = null, subscriptionType = null)
        // Read right after the event without waiting. Under Dispatchers.Unconfined the spinner is
        // already set when onEvent returns.
        vm.onEvent(ScreenEvent.ClickedTariff(dailyPass))
        // The tap reached the tariff's own action (its button shows the spinner) ...
        assertEquals(RideOption.Tariff(dailyPass), vm.state.value.loadingButton)
        // ... and once it is done the tariffs stop loading and the button's spinner goes.
        await(vm.state) { it.loadingButton == RideOption.None }
        // By the time loadingButton is back to None, the tariffs' loading flag has to be off as
        // well.
        assertFalse(vm.state.value.isTariffsLoading)
    }
}
