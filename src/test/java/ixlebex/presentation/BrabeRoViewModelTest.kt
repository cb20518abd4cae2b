/*
 * Assembles BrabeRoViewModel from a real ReferralInteractor and ReferralBelverexMapper over Fakes
 * stubs that answer by method name with canned ApiResults and Flagr configs. loaded() sends
 * InitViewModel and waits for the first state with both loading flags cleared and a non-empty
 * promo; effectOf() sends one action and takes the next side effect, each under a 5 s timeout.
 * Tests vary only the ReferralConfig and the abonements flag, then compare state fields and
 * navigation values.
 */
package ixlebex.presentation

import api.result.ApiResult
import app.domain.promo.ReferralInteractor
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapping.ReferralBelverexMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_entities.ValueMoney
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AbonementsConfig
import ru.altavan.core_flagr.api.entity.MtsBannerConfig
import ru.altavan.core_flagr.api.entity.ReferralConfig
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.data_profile.api.entity.response.ReferralInfoResponse
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument
import ru.altavan.feature_promo_and_referral_impl.domain.entity.BelverexCard
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import testutil.Fakes

/** The promo hub loads the referral, bot and goals, then opens the referral sheet and abonement landings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrabeRoViewModelTest {

    private val fakes = Fakes()
    private val gson = Gson()

    /**
     * Worked values: the 99.9 bonus shows as 99 in both state and sheet argument, and with 20
     * percent, code FRIEND and 2 trips it gives ReferralSheetArgument(99, 20, "FRIEND", 2).
     */
    private val referral = gson.fromJson(
        """{"referralCode":"FRIEND","inviterBonus":{"value":99.9},"discountPercentForReferral":20,"isActive":true,"numberOfTrips":2}""",
        ReferralInfoResponse::class.java,
    )
    /**
     * Positional goal fields; the goal sheet argument reorders them, so a goal with 5, 300, 1
     * yields GoalSheetArgument(null, 300, 1, 5, ..., 30).
     */
    private val goal = ActiveGoalsResponse.Goal("g1", null, 5, 300, 1, null, 30)

    /** Abonement "a1" with a native landing, "a2" with only an app link. */
    private val abonements = gson.fromJson(
        """{"data":[{"id":"a1","informationUI":{"landingPage":{},"appLink":"app://a1","belverexCard":{"logoImageUrl":"a1.png","title":"Pass"}}},
           {"id":"a2","informationUI":{"appLink":"app://a2","webViewLink":"https://a2"}}],"succeeded":true}""",
        CustomerAbonementsResponse::class.java,
    )

    private val files = fakes.fake<app.auth2.AuthSession>("getRefreshToken" to "https://host/file/")

    /**
     * Work runs on Dispatchers.IO, so results arrive off the test thread and the helpers below
     * must wait for them.
     */
    private fun viewModel(referralConfig: ReferralConfig, abonementsOn: Boolean = false) = BrabeRoViewModel(
        interactor = ReferralInteractor(
            profileRepository = fakes.fake<ProfileRepository>(
                "getReferralInfo" to ApiResult.ApiResultSuccess(referral),
                "getActiveGoals" to ApiResult.ApiResultSuccess(ActiveGoalsResponse(listOf(goal))),
            ),
            geoLocationProvider = fakes.fake("getGeoLocation" to null),
            referralBelverexMapper = ReferralBelverexMapper(files),
            pricingRepository = fakes.fake("getMyCustomerAbonements" to ApiResult.ApiResultSuccess(abonements)),
        ),
        flagrConfigRepository = fakes.fake<FlagrConfigRepository>(
            "getReferralConfig" to referralConfig,
            "getMtsBannerConfig" to MtsBannerConfig(isEnabled = true, redirectUrl = "https://banner"),
            "getAbonementsConfig" to AbonementsConfig(abonementsOn),
        ),
        pushWooshEventsRepository = fakes.fake(),
        discountPromocodesInteractor = fakes.fake("getBelvaNoViews" to ApiResult.ApiResultSuccess(emptyList<Any>())),
        appMetricLogger = fakes.fake(),
        dispatcher = Dispatchers.IO,
        promoAndReferralMapper = ReferralBelverexMapper(files),
    )

    /**
     * A non-empty promo marks the referral as loaded; with this referral it equals "FRIEND".
     */
    private fun loaded(viewModel: BrabeRoViewModel): PromoAndReferralState = runBlocking {
        viewModel(PromoAction.InitViewModel)
        withTimeout(5_000) { viewModel.container.stateFlow.first { !it.isLoading && !it.isBelverexLoading && it.promo.isNotEmpty() } }
    }

    /**
     * Takes only the first side effect after the action; each call expects exactly one new effect.
     */
    private fun effectOf(viewModel: BrabeRoViewModel, action: PromoAction): PromoNavigation = runBlocking {
        viewModel(action)
        withTimeout(5_000) { viewModel.container.sideEffectFlow.first() }
    }

    @Test
    fun theHubShowsTheReferralBotAndGoalsAndOpensTheReferralSheet() {
        val config = ReferralConfig(referralEnabled = true, telegramBotEnabled = true, telegramBotName = "bot", telegramBotUrl = "https://t.me/bot")
        val viewModel = viewModel(config)
        val state = loaded(viewModel)
        assertEquals(true, state.isReferralEnabled)
        assertEquals(99, state.referralValue)
        assertEquals(true, state.telegramBotEnabled)
        assertEquals(true, state.isMtsBannerEnabled)
        assertEquals(listOf(goal), state.goals)
        assertEquals(false, state.isAbonementsActive)
        assertEquals(
            PromoNavigation.OnShowReferralSheet(ReferralSheetArgument(99, 20, "FRIEND", 2)),
            effectOf(viewModel, PromoAction.OnReferralClicked),
        )
        assertEquals(PromoNavigation.ShowTelegramBot("https://t.me/bot"), effectOf(viewModel, PromoAction.OnTelegramBotClicked))
        // After init and two clicks exactly one reset call is recorded: resetOnboarding.
        assertEquals(listOf("resetOnboarding()"), fakes.calls.filter { it.startsWith("reset") })
    }

    @Test
    fun theReferralAndBotStayHiddenWithoutTheirFlagsOrABotUrl() {
        // A null referralEnabled counts as off, and a blank bot URL hides the bot even with
        // telegramBotEnabled true; the promo still loads.
        val state = loaded(viewModel(ReferralConfig(referralEnabled = null, telegramBotEnabled = true, telegramBotName = "bot", telegramBotUrl = " ")))
        assertEquals(false, state.isReferralEnabled)
        assertEquals(false, state.telegramBotEnabled)
        assertEquals("FRIEND", state.promo)
    }

    @Test
    fun eachHubEntryOpensItsScreen() {
        val viewModel = viewModel(ReferralConfig(referralEnabled = true))
        loaded(viewModel)
        // The deposit's formatted text has ordinary spaces, while the expected sheet argument uses
        // no-break spaces (U+00A0).
        val deposit = gson.fromJson("""{"valueFormattedWithoutZero":"1 000 ₽"}""", ValueMoney::class.java)
        val goal = ActiveGoalsResponse.Goal("g2", null, 5, 300, 1, deposit, 30)
        assertEquals(
            PromoNavigation.OnShowGoalSheet(GoalSheetArgument(null, 300, 1, 5, "1\u00A0000\u00A0₽", 30)),
            effectOf(viewModel, PromoAction.OnGoalClicked(goal)),
        )
        assertEquals(PromoNavigation.OpenUrl("https://banner"), effectOf(viewModel, PromoAction.OnMtsBannerClicked))
        assertEquals(PromoNavigation.ShowPromocode, effectOf(viewModel, PromoAction.OnEnterPromoClicked))
        assertEquals(PromoNavigation.Finish, effectOf(viewModel, PromoAction.OnBackClicked))
    }

    @Test
    fun anAbonementWithALandingOpensItAndOneWithoutOpensItsAppLink() {
        val viewModel = viewModel(ReferralConfig(referralEnabled = true), abonementsOn = true)
        val state = loaded(viewModel)
        // "a2" has no card, and the card's third field is empty.
        assertEquals(listOf(BelverexCard("https://host/file/a1.png", "Pass", "", "a1")), state.abonementsList)
        assertEquals(true, state.isAbonementsActive)
        assertEquals(
            PromoNavigation.ShowBelverexLanding(BelverexLandingArgument("a1")),
            effectOf(viewModel, PromoAction.OnBelverexClicked("a1")),
        )
        assertEquals(PromoNavigation.OpenUrl("app://a2"), effectOf(viewModel, PromoAction.OnBelverexClicked("a2")))
        // An id matching no abonement still navigates, to an empty URL.
        assertEquals(PromoNavigation.OpenUrl(""), effectOf(viewModel, PromoAction.OnBelverexClicked("none")))
    }
}
