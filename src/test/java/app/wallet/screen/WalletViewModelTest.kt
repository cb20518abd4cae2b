package app.wallet.screen

import api.result.ApiResult
import app.payment.bonus.PaymentInteractor
import data.payment.PaymentApi
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import testutil.Fakes

/** The wallet shows the bonus balance and the bonuses about to burn, from the bonus profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletViewModelTest {

    private fun money(text: String) = ValueMoney(BigDecimal.ONE, "ru", null, valueFormatted = text)

    @Test
    fun theWalletShowsTheBalanceAndTheBonusesBurningOnOneDay() = runBlocking {
        Locale.setDefault(Locale.US)
        val burnDate = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 5) }.time
        val profile = BonusesProfileResponse(
            bonuses = money("1 250,00 ₽"),
            burningBonuses = listOf(
                BonusesProfileResponse.BonusBurn(100.0, money("100,00 ₽"), burnDate),
                BonusesProfileResponse.BonusBurn(50.0, money("50,00 ₽"), burnDate),
            ),
            burningBonusesAmount = money("150,00 ₽"),
            deposit = null, maxRateLimit = null, maxRateForDeposit = null, depositPackageId = null,
            enrollBonusesOnlyAfterSeconds = null, rateFreeSeconds = null, depositAutoRefundDays = null,
            quasaViaPublicId = null, bonusAccountLimit = null, lastPurchase = null,
        )
        val fakes = Fakes()
        val viewModel = WalletViewModel(
            paymentInteractor = PaymentInteractor(
                fakes.fake<PaymentApi>("getBonusesProfile" to ApiResult.ApiResultSuccess(profile)),
                fakes.fake(),
            ),
            pixRepository = fakes.fake(),
            websocketInteractor = fakes.fake(),
            placesRepository = fakes.fake(),
            dispatcher = Dispatchers.Unconfined,
        )

        viewModel.loadBonuses()
        val state = withTimeout(5_000) { viewModel.container.stateFlow.first { it.bonusesBalance.isNotEmpty() } }

        assertEquals("1 250 ₽", state.bonusesBalance)
        assertEquals(
            listOf(WalletScreenState.BonusBurn("100 ₽", "05 March"), WalletScreenState.BonusBurn("50 ₽", "05 March")),
            state.burningBonuses,
        )
        assertEquals("150", state.totalBurningValue)
        assertEquals("05 March", state.totalBurningDate)
        assertEquals(false, state.isLoadingBonuses)
    }
}
