/*
 * Declares the suspending profile operations: reading and saving profile fields, changing or
 * deleting the avatar, deleting the account, referral and promo codes, goals, parking warnings and
 * device reporting. Every member is a suspend function, so it must be called from a coroutine. All
 * members but clearCache return an ApiResult typed by a response class, or by Any where no body
 * type is declared. saveProfileAvatar and activatePromoCode take request body classes directly,
 * while saveProfile and sendDeviceInfo take the same fields that ProfileRequestBody and
 * DeviceInfoRequestBody hold as separate parameters.
 */
package ru.altavan.data_profile.api.entity

import api.result.ApiResult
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

interface ProfileRepository {

    /**
     * Overriding implementations cannot redeclare this default, so false is passed whenever a
     * caller omits the argument.
     */
    suspend fun getProfile(forceUpdate: Boolean = false): ApiResult<ProfileResponse>

    suspend fun getProfileData(): ApiResult<Map<String, Any>>

    /**
     * Every field is nullable, so a caller may pass null for any of them.
     */
    suspend fun saveProfile(
        email: String?,
        name: String?,
        lastName: String?,
        cpf: String?,
        rut: String?,
        promotionNotification: Boolean?,
        rideNotification: Boolean?
    ): ApiResult<Any>

    suspend fun updateAvatar(encodedImage: String): ApiResult<Any>

    suspend fun saveProfileAvatar(body: ProfileAvatarRequestBody) : ApiResult<Any>

    suspend fun deleteAvatar() : ApiResult<Any>

    suspend fun deleteAccount() : ApiResult<Any>

    suspend fun getReferralInfo(placeCode: String): ApiResult<ReferralInfoResponse>

    suspend fun getReferralPromocode(): ApiResult<ReferralPromocodeResponse>

    suspend fun getDiscountPromocodes(placeCode: String): ApiResult<BelvaNoCodesResponse>

    suspend fun activatePromoCode(body: PromoCodeRequestBody): ApiResult<PromoCodeResponse>

    suspend fun getActiveGoals(): ApiResult<ActiveGoalsResponse>

    suspend fun getMyGoals(orderId: String): ApiResult<MyGoalsResponse>

    /**
     * Returns Unit rather than an ApiResult, so the caller gets no success or failure value.
     */
    suspend fun clearCache()

    suspend fun getParkingWarning(placeCode: String): ApiResult<ParkingWarningResponse>

    /**
     * lat and lng are nullable, so a caller may send device details without a location.
     */
    suspend fun sendDeviceInfo(
        uniqueId: String,
        phoneModel: String,
        osVersion: String,
        phoneModelType: String,
        appVersion: String,
        lat: Double?,
        lng: Double?
    ): ApiResult<Any>
}
