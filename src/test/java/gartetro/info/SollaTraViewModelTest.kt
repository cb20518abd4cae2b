/*
 * Builds the station card's view model with its use case and mapper wired as in SollaTraModule,
 * over fakes that answer with one parsed station. After the init event loads that station, the
 * copy click and the offer click each send one side effect, which the test reads in turn from the
 * side-effect flow. Loading has to finish first, since both effects are built from the loaded
 * station.
 */
package gartetro.info

import api.result.ApiResult
import app.auth2.AuthSession
import app.cards.CardsInteractor
import app.sollatra.PowerStationMapper
import app.sollatra.SollaTraInfoUseCase
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import powerbank.PowerbankRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.PbOfferConfig
import ru.altavan.core_flagr.api.entity.PbScheduleConfig
import ru.altavan.data_powerbank.api.entity.PowerStationResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraOffer
import testutil.Fakes

/** The station card loads the station, copies its name and address, and opens its offer with the photo on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SollaTraViewModelTest {

    @Test
    fun theCardLoadsCopiesTheAddressAndOpensTheOffer() = runBlocking {
        val fakes = Fakes()
        // The station has a lower-case address and an external offer with a relative photo path.
        // The subscriptions fake answers with an error, the schedule config is off and the offer
        // config is on, and the card is still expected to finish loading.
        val station = Gson().fromJson(
            """{"data":{"name":"Station","address":"street 1","working":true,"isOnline":true,
               "externalOffer":{"title":"Coffee","mainTitle":"Free coffee","mainPhoto":"/offer.png","erid":"E1"}}}""",
            PowerStationResponse::class.java,
        )
        // As SollaTraModule builds it: the use case over the powerbank repository, the mapper over the session's server address.
        val vm = SollaTraViewModel(
            sollaTraId = "st-7",
            sollaTraInfoInteractor = SollaTraInfoUseCase(
                fakes.fake(), fakes.fake<PowerbankRepository>("getPowerStationInfo" to ApiResult.ApiResultSuccess(station)),
                PowerStationMapper(fakes.fake<AuthSession>("getRefreshToken" to "https://server")), fakes.fake(),
            ),
            subscriptionRepository = fakes.fake<SubscriptionRepository>("getMySubscriptions" to ApiResult.ApiResultError(null)),
            flagrConfigRepository = fakes.fake<FlagrConfigRepository>(
                "getPbScheduleConfig" to PbScheduleConfig(false), "getPbOfferConfig" to PbOfferConfig(true),
            ),
            cardsInteractor = fakes.unused(CardsInteractor::class.java),
            appMetricLogger = fakes.fake(),
            screenInteractor = fakes.fake(),
        )

        vm.handleEvent(PowerStationAction.OnInitData)
        // Waits for isLoading to clear, so the clicks below act on the loaded station.
        fakes.await(vm.container.stateFlow) { !it.isLoading }
        vm.handleEvent(PowerStationAction.OnCopyAddressClick)
        // The address comes back with its first letter raised, street 1 becoming Street 1; first()
        // under a 5-second timeout fails the test if no effect arrives.
        assertEquals(SollaTraEvent.CopyNameAndAddress("Station", "Street 1"), withTimeout(5_000) { vm.container.sideEffectFlow.first() })

        vm.handleEvent(PowerStationAction.OnOfferClick)
        assertEquals(
            SollaTraEvent.ShowOfferScreen(SollaTraOffer("https://server/offer.png", "Free coffee", null, "E1"), "st-7"),
            withTimeout(5_000) { vm.container.sideEffectFlow.first() },
        )
    }
}
