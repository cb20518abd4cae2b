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
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.request.ProfileAvatarRequestBody
import ru.altavan.data_profile.api.entity.request.PromoCodeRequestBody
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.feature_promocode.api.PromoArgument

/** Job 11.1: entering a promo code on the promo-code screen's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromoCodeViewModelTest {

    /** The profile API as the screen sees it: answers the activation with the test's result. */
    private class Profile(val answer: ApiResult<PromoCodeResponse>) : ProfileRepository {
        val sent = mutableListOf<String?>()
        override suspend fun activatePromoCode(body: PromoCodeRequestBody): ApiResult<PromoCodeResponse> {
            sent += body.promoCode
            return answer
        }
        override suspend fun getProfile(forceUpdate: Boolean) = TODO()
        override suspend fun getProfileData() = TODO()
        override suspend fun saveProfile(email: String?, name: String?, lastName: String?, cpf: String?, rut: String?, promotionNotification: Boolean?, rideNotification: Boolean?) = TODO()
        override suspend fun updateAvatar(encodedImage: String) = TODO()
        override suspend fun saveProfileAvatar(body: ProfileAvatarRequestBody) = TODO()
        override suspend fun deleteAvatar() = TODO()
        override suspend fun deleteAccount() = TODO()
        override suspend fun getReferralInfo(placeCode: String) = TODO()
        override suspend fun getReferralPromocode() = TODO()
        override suspend fun getDiscountPromocodes(placeCode: String) = TODO()
        override suspend fun getActiveGoals() = TODO()
        override suspend fun getMyGoals(orderId: String) = TODO()
        override suspend fun clearCache() = Unit
        override suspend fun getParkingWarning(placeCode: String) = TODO()
        override suspend fun sendDeviceInfo(uniqueId: String, phoneModel: String, osVersion: String, phoneModelType: String, appVersion: String, lat: Double?, lng: Double?) = TODO()
    }

    private object Logs : GreylogEventSender {
        override suspend fun sendEventLog(logType: String, action: String, value: String, message: String) = Unit
        override suspend fun failLoginLog(message: String?, libVerifyEnabled: Boolean) = Unit
        override suspend fun sendOpenScreenEventLog(action: String, value: String) = Unit
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(profile: Profile, prefilled: String? = null) =
        PromoCodeViewModel(PromoArgument(prefilled), false, Logs, profile).also { idle() }

    private val discount = PromoCodeResponse(
        validTill = null, promoCode = "ABC1", bonus = null, discountPercentage = 15, numberOfTrips = 3,
        maxDiscountPerTrip = null, maxDiscountPerPromo = null, type = PromoCodeResponse.PromocodeType.Discount,
        succeeded = true, applicationTypes = listOf(PromoCodeResponse.ApplicationType.Bike),
    )

    @Test
    fun anActivatedCodeIsSentTrimmedInCapitalsAndShowsItsDiscount() {
        val profile = Profile(ApiResult.ApiResultSuccess(discount))
        val vm = screen(profile)
        vm.handleEvent(PromocodeEvent.OnActivatePromocode(" abc1 "))
        idle()
        assertEquals(listOf<String?>("ABC1"), profile.sent)
        val state = vm.getStateFlow().value
        assertEquals(PromocodeState.ScreenState.SUCCESS, state.screenState)
        assertEquals(true, state.isDiscountPromocode)
        assertEquals(15, state.discountPercents)
        assertEquals(3, state.rentCount)
    }

    @Test
    fun theButtonIsMutedUntilSomethingIsTyped() {
        val vm = screen(Profile(ApiResult.ApiResultSuccess(discount)))
        assertEquals(ButtonVariant.MUTED, vm.getStateFlow().value.buttonState)
        vm.handleEvent(PromocodeEvent.OnPromoCodeChanged("   "))
        idle()
        assertEquals(ButtonVariant.MUTED, vm.getStateFlow().value.buttonState)
        vm.handleEvent(PromocodeEvent.OnPromoCodeChanged("SPRING"))
        idle()
        assertEquals(ButtonVariant.DEFAULT, vm.getStateFlow().value.buttonState)
    }
}
