/*
 * Tests PromoCodeViewModel on Robolectric's main looper. screen() builds the view model with the
 * Logs no-op sender and a PromoCodeActivations stub, then drains the looper so any work started at
 * construction has run. After each event the tests call idle() again before reading state, so
 * queued main-looper work finishes first.
 */
package promocode2

import android.os.Looper
import api.result.ApiResult
import app.ui.buttons.ButtonVariant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.feature_promocode.api.PromoArgument
import testutil.PromoCodeActivations

/** Entering a promo code on the promo-code screen's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoCodeViewModelTest {

    /**
     * All three log calls do nothing.
     */
    private object Logs : GreylogEventSender {
        override suspend fun sendEventLog(logType: String, action: String, value: String, message: String) = Unit
        override suspend fun failLoginLog(message: String?, libVerifyEnabled: Boolean) = Unit
        override suspend fun sendOpenScreenEventLog(action: String, value: String) = Unit
    }

    /**
     * Runs every task queued on the main looper before returning.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * prefilled becomes the PromoArgument's value; both tests leave it null.
     */
    private fun screen(profile: PromoCodeActivations, prefilled: String? = null) =
        PromoCodeViewModel(PromoArgument(prefilled), false, Logs, profile).also { idle() }

    /**
     * A discount answer of 15 percent over 3 trips, which the success state must echo.
     */
    private val discount = PromoCodeResponse(
        validTill = null, promoCode = "ABC1", bonus = null, discountPercentage = 15, numberOfTrips = 3,
        maxDiscountPerTrip = null, maxDiscountPerPromo = null, type = PromoCodeResponse.PromocodeType.Discount,
        succeeded = true, applicationTypes = listOf(PromoCodeResponse.ApplicationType.Bike),
    )

    @Test
    fun anActivatedCodeIsSentTrimmedInCapitalsAndShowsItsDiscount() {
        val profile = PromoCodeActivations(ApiResult.ApiResultSuccess(discount))
        val vm = screen(profile)
        // The input has surrounding spaces and is lower case, to exercise normalisation before
        // sending.
        vm.handleEvent(PromocodeEvent.OnActivatePromocode(" abc1 "))
        idle()
        // The stub received "ABC1", trimmed and upper-cased from " abc1 ".
        assertEquals(listOf<String?>("ABC1"), profile.sent)
        val state = vm.getStateFlow().value
        assertEquals(PromocodeState.ScreenState.SUCCESS, state.screenState)
        assertEquals(true, state.isDiscountPromocode)
        assertEquals(15, state.discountPercents)
        // rentCount reflects numberOfTrips, 3.
        assertEquals(3, state.rentCount)
    }

    @Test
    fun theButtonIsMutedUntilSomethingIsTyped() {
        val vm = screen(PromoCodeActivations(ApiResult.ApiResultSuccess(discount)))
        // Before any input the button is muted.
        assertEquals(ButtonVariant.MUTED, vm.getStateFlow().value.buttonState)
        vm.handleEvent(PromocodeEvent.OnPromoCodeChanged("   "))
        idle()
        // Text made only of spaces still leaves the button muted.
        assertEquals(ButtonVariant.MUTED, vm.getStateFlow().value.buttonState)
        vm.handleEvent(PromocodeEvent.OnPromoCodeChanged("SPRING"))
        idle()
        // Non-blank text switches the button to DEFAULT.
        assertEquals(ButtonVariant.DEFAULT, vm.getStateFlow().value.buttonState)
    }
}
