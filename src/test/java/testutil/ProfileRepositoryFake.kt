package testutil

import api.result.ApiResult
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.request.ProfileAvatarRequestBody
import ru.altavan.data_profile.api.entity.request.PromoCodeRequestBody
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ru.altavan.data_profile.api.entity.response.ParkingWarningResponse
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.data_profile.api.entity.response.ReferralInfoResponse
import ru.altavan.data_profile.api.entity.response.ReferralPromocodeResponse

/** The profile API for view-model tests: a test overrides the calls its path makes; any other call fails (clearCache does nothing). */
internal open class ProfileRepositoryFake : ProfileRepository {
    override suspend fun getProfile(forceUpdate: Boolean): ApiResult<ProfileResponse> = TODO()
    override suspend fun getProfileData(): ApiResult<Map<String, Any>> = TODO()
    override suspend fun saveProfile(email: String?, name: String?, lastName: String?, cpf: String?, rut: String?, promotionNotification: Boolean?, rideNotification: Boolean?): ApiResult<Any> = TODO()
    override suspend fun updateAvatar(encodedImage: String): ApiResult<Any> = TODO()
    override suspend fun saveProfileAvatar(body: ProfileAvatarRequestBody): ApiResult<Any> = TODO()
    override suspend fun deleteAvatar(): ApiResult<Any> = TODO()
    override suspend fun deleteAccount(): ApiResult<Any> = TODO()
    override suspend fun getReferralInfo(placeCode: String): ApiResult<ReferralInfoResponse> = TODO()
    override suspend fun getReferralPromocode(): ApiResult<ReferralPromocodeResponse> = TODO()
    override suspend fun getDiscountPromocodes(placeCode: String): ApiResult<BelvaNoCodesResponse> = TODO()
    override suspend fun activatePromoCode(body: PromoCodeRequestBody): ApiResult<PromoCodeResponse> = TODO()
    override suspend fun getActiveGoals(): ApiResult<ActiveGoalsResponse> = TODO()
    override suspend fun getMyGoals(orderId: String): ApiResult<MyGoalsResponse> = TODO()
    /**
     * Returns normally, so paths that clear the cache run on without an override.
     */
    override suspend fun clearCache() = Unit
    override suspend fun getParkingWarning(placeCode: String): ApiResult<ParkingWarningResponse> = TODO()
    override suspend fun sendDeviceInfo(uniqueId: String, phoneModel: String, osVersion: String, phoneModelType: String, appVersion: String, lat: Double?, lng: Double?): ApiResult<Any> = TODO()
}

/** The profile API as the promo-code screens see it: answers each activation with [answer], noting the code [sent]. */
internal class PromoCodeActivations(val answer: ApiResult<PromoCodeResponse>) : ProfileRepositoryFake() {
    /**
     * Holds codes in call order, duplicates kept; the element type accepts a null code.
     */
    val sent = mutableListOf<String?>()
    override suspend fun activatePromoCode(body: PromoCodeRequestBody): ApiResult<PromoCodeResponse> {
        // Logged before returning, so a code is kept even when answer is an error result. For
        // example, activating "A" and then "B" leaves sent as ["A", "B"], and both calls return
        // the same answer.
        sent += body.promoCode
        return answer
    }
}
