/*
 * Builds the Mercado Pago add-card view model with fakes, feeds it form events and checks the
 * calls the fakes record and the effects it queues. Each test makes its own view model through one
 * builder, so only the repository that test cares about differs from the defaults. Binding goes
 * from typed values to a bindCard call and a GetBindingMercadoCard effect. That effect's event
 * ends in MivaLorComplete even when the card list fails to load. A profile with only an email
 * leads to the personal-data sheet instead of binding.
 */
package mercado.binding.state

import api.result.ApiResult
import card.binding.CardInputValidator
import cards.CardsRepository
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.data_mercado.api.entity.response.MercadoBindCardResponse
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import testutil.Fakes

/** A card typed into the Mercado Pago form is sent for binding and the bound card is confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddCardViewModelTest {

    private val fakes = Fakes()

    /**
     * The defaults answer bindCard with a token and answer getBoundCard and getProfile with
     * success, so a test overrides only the profile or cards repository it needs.
     */
    private fun viewModel(
        profile: ProfileResponse = fakes.unused(ProfileResponse::class.java),
        cardsRepository: CardsRepository = fakes.fake(),
    ) = AddCardViewModel(
        mercadoPublicId = "payer@example.com",
        source = "menu",
        isFromWallet = false,
        isFromAuthMelbeVelMethod = false,
        amplitudeLogger = fakes.fake(),
        logger = fakes.logger(),
        cardsRepository = cardsRepository,
        pushWooshEventsRepository = fakes.fake(),
        mivaLorInteractor = CardInputValidator(fakes.fake(), PhoneNumberUtil.getInstance()),
        appMetricLogger = fakes.fake(),
        mercadoRepository = fakes.fake(
            "bindCard" to ApiResult.ApiResultSuccess("token"),
            "getBoundCard" to ApiResult.ApiResultSuccess(fakes.unused(MercadoBindCardResponse::class.java)),
        ),
        placesRepository = fakes.fake(),
        profileRepository = fakes.fake("getProfile" to ApiResult.ApiResultSuccess(profile)),
        encryptedSettingsRepository = fakes.fake(),
        application = RuntimeEnvironment.getApplication(),
    )

    @Test
    fun bindsTheTypedCardAndConfirmsIt() {
        val viewModel = viewModel()

        viewModel.handleEvent(CardFormEvent.ValueChange("4111111111111111", "1230", "123"))
        // Waits until the card number reaches the state before reading whether binding is enabled.
        assertTrue(fakes.await(viewModel.state) { it.cardNumber.isNotEmpty() }.isBindingEnabled)

        viewModel.handleEvent(CardFormEvent.BindMercadoCard("Card"))
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).isNotEmpty() }

        // The expiry "1230" must reach bindCard as month 12 and year 2030; the trailing comma
        // leaves the later arguments unchecked.
        assertTrue(fakes.calls.any { it.startsWith("bindCard(payer@example.com,4111111111111111,12,2030,123,") })
        assertEquals(listOf(CardFormEffect.GetBindingMercadoCard), fakes.pendingEffects(viewModel))
    }

    @Test
    fun boundCardShowsTheFinalScreenEvenWhenTheCardListFailsToLoad() {
        val viewModel = viewModel(cardsRepository = fakes.fake("getCards" to ApiResult.ApiResultError("No connection")))

        viewModel.handleEvent(CardFormEvent.GetBindingMercadoCard)
        fakes.idleUntil { "getCards()" in fakes.calls }

        assertEquals(listOf(CardFormEffect.MivaLorComplete), fakes.pendingEffects(viewModel))
    }

    @Test
    fun userWithOnlyAnEmailIsAskedForPersonalDataInsteadOfBinding() {
        // The profile is parsed from JSON that holds just an email, so its other personal fields
        // are left unset.
        val viewModel = viewModel(profile = Gson().fromJson("""{"email":"payer@example.com"}""", ProfileResponse::class.java))

        viewModel.handleEvent(CardFormEvent.BindMercadoCardClicked)

        assertEquals(listOf(CardFormEffect.ShowFillPersonalDataSheet("")), fakes.effects(viewModel))
    }
}
