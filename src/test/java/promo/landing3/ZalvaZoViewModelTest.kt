package promo.landing3

import api.result.ApiResult
import app.promo.PromoCodeUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.request.ProfileAvatarRequestBody
import ru.altavan.data_profile.api.entity.request.PromoCodeRequestBody
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument
import ru.altavan.feature_promo_landing.api.ZalvaZoDomain

/** Job 11.6: the promo landing opened from a push activates its promo code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalvaZoViewModelTest {

    /** The profile API as the landing sees it: answers the activation with the test's result. */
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

    private object Metrics : AppMetricLogger {
        override fun trackEvent(event: AppMetricEvent, parameters: Map<String, Any>) = Unit
        override fun setUserProfile(userId: String, phoneNumber: String, fullName: String, email: String, isSystemAnimationEnabled: Boolean) = Unit
    }

    private val landing = ZalvaZoArgument(
        ZalvaZoDomain(
            type = "promo", imageUrl = null, title = "Spring", promoValue = "-20%", promoDesc = "on 3 rides",
            promoCode = "SPRING20", description = null,
        ),
    )

    private val activated = PromoCodeResponse(
        validTill = null, promoCode = "SPRING20", bonus = null, discountPercentage = 20, numberOfTrips = 3,
        maxDiscountPerTrip = null, maxDiscountPerPromo = null, type = PromoCodeResponse.PromocodeType.Discount,
        succeeded = true, applicationTypes = listOf(PromoCodeResponse.ApplicationType.Bike),
    )

    private fun landing(profile: Profile) = ZalvaZoViewModel(PromoCodeUseCase(profile), Metrics, landing)

    @Test
    fun activatingSendsTheLandingsCodeAndClosesWithTheSuccessToast() = runBlocking {
        val profile = Profile(ApiResult.ApiResultSuccess(activated))
        val vm = landing(profile)
        vm.handleEvent(PromoEvent.OnActivateClicked)
        val effect = withTimeout(5_000) { vm.container.sideEffectFlow.first() }
        assertEquals(listOf<String?>("SPRING20"), profile.sent)
        assertTrue(effect is PromoEffect.Finish && effect.result?.isShowSuccessToast == true)
    }

    @Test
    fun aRefusedCodeShowsTheServersMessageAndStaysOpen() = runBlocking {
        val vm = landing(Profile(ApiResult.ApiResultError("Promo code expired", statusCode = 400)))
        vm.handleEvent(PromoEvent.OnActivateClicked)
        assertEquals(PromoEffect.ShowError("Promo code expired"), withTimeout(5_000) { vm.container.sideEffectFlow.first() })
    }

    @Test
    fun theCrossClosesWithoutAResultAndTappingTheCodeCopiesIt() = runBlocking {
        val profile = Profile(ApiResult.ApiResultSuccess(activated))
        val vm = landing(profile)
        vm.handleEvent(PromoEvent.OnPromoClicked)
        assertEquals(PromoEffect.CopyToClipboard("SPRING20"), withTimeout(5_000) { vm.container.sideEffectFlow.first() })
        vm.handleEvent(PromoEvent.OnCrossClicked)
        val closed = withTimeout(5_000) { vm.container.sideEffectFlow.first() }
        assertTrue(closed is PromoEffect.Finish)
        assertNull((closed as PromoEffect.Finish).result)
        assertTrue(profile.sent.isEmpty())
    }
}
