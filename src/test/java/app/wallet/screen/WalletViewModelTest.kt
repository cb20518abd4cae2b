/*
 * Two tests of WalletViewModel, each built from fakes with Dispatchers.Unconfined. The first feeds
 * a bonus profile through a faked PaymentApi and a real PaymentInteractor, calls loadBonuses, and
 * checks the formatted balance and the list of bonuses about to burn. The second calls the private
 * loadPixPayments by reflection twice, changing the fake's answer in between. It then checks how
 * the three PIX slots pixPayment1 to pixPayment3 are refilled.
 */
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pix.PixPaymentService
import ru.altavan.core_entities.ValueMoney
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse
import testutil.Fakes

/** The wallet shows the bonus balance and the bonuses about to burn, from the bonus profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WalletViewModelTest {

    /**
     * The numeric value is always BigDecimal.ONE and only valueFormatted changes, so the amounts
     * in the state can come only from the formatted text.
     */
    private fun money(text: String) = ValueMoney(BigDecimal.ONE, "ru", null, valueFormatted = text)

    @Test
    fun theWalletShowsTheBalanceAndTheBonusesBurningOnOneDay() = runBlocking {
        // With the US locale the month name is formatted in English, as in "March".
        Locale.setDefault(Locale.US)
        // The Calendar keeps the current time of day and only the date becomes 5 March 2026, which
        // is expected to show as "05 March".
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

        // "1 250,00 ₽" shows as "1 250 ₽", with the ",00" dropped.
        assertEquals("1 250 ₽", state.bonusesBalance)
        assertEquals(
            listOf(WalletScreenState.BonusBurn("100 ₽", "05 March"), WalletScreenState.BonusBurn("50 ₽", "05 March")),
            state.burningBonuses,
        )
        // The total is only the number, without the currency sign.
        assertEquals("150", state.totalBurningValue)
        assertEquals("05 March", state.totalBurningDate)
        assertEquals(false, state.isLoadingBonuses)
    }

    private fun pix(id: String) =
        PixPaymentResponse(id, "https://pix.example/$id", 100, PixPaymentResponse.PixPaymentStatus.CREATED, 600, 600)

    /** A refresh with fewer PIX payments (one was paid) keeps none of the old ones in the slots above them. */
    @Test
    fun aRefreshWithFewerPixPaymentsClearsTheSlotsAboveThem() {
        val fakes = Fakes()
        // The map is mutable and the fake reads it on each call, so changing the entry changes
        // what the next load receives. The first load gets payments a and b.
        val answers = mutableMapOf<String, Any?>("getPixPayments" to ApiResult.ApiResultSuccess(listOf(pix("a"), pix("b"))))
        val viewModel = WalletViewModel(
            paymentInteractor = PaymentInteractor(fakes.fake(), fakes.fake()),
            pixRepository = fakes.fake(PixPaymentService::class.java, answers),
            websocketInteractor = fakes.fake(),
            placesRepository = fakes.fake(),
            dispatcher = Dispatchers.Unconfined,
        )
        // loadPixPayments is private, so it is made accessible and called by reflection.
        val loadPixPayments = WalletViewModel::class.java.getDeclaredMethod("loadPixPayments").apply { isAccessible = true }
        loadPixPayments.invoke(viewModel)
        // A timer text in the second slot means both payments have been shown.
        fakes.await(viewModel.container.stateFlow) { it.pixPayment2?.pixTimerText?.isNotEmpty() == true }

        answers["getPixPayments"] = ApiResult.ApiResultSuccess(listOf(pix("b")))
        loadPixPayments.invoke(viewModel)
        // With only b returned, b moves into slot 1 and slot 2 must be empty.
        val state = fakes.await(viewModel.container.stateFlow) { it.pixPayment1?.paymentInternalId == "b" && it.pixPayment2 == null }

        // The third slot is also empty.
        assertNull(state.pixPayment3)
    }
}
