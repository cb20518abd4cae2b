/*
 * Declares Retrofit calls for the user's profile: referral data, promo codes, goals, saving the
 * profile or its avatar, and deleting the account. Each path starts with a slash, so Retrofit
 * resolves it from the host root and drops any path in the base URL.
 */
package ru.altavan.data_profile.impl

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import ru.altavan.data_profile.api.entity.request.ProfileAvatarRequestBody
import ru.altavan.data_profile.api.entity.request.ProfileRequestBody
import ru.altavan.data_profile.api.entity.request.PromoCodeRequestBody
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse
import ru.altavan.data_profile.api.entity.response.MyGoalsResponse
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse
import ru.altavan.data_profile.api.entity.response.ReferralInfoResponse
import ru.altavan.data_profile.api.entity.response.ReferralPromocodeResponse

interface ProfileService {
    @GET("/gatewayclient/api/v1/profile/my/referralinfo")
    suspend fun getReferralInfo(@Query("placeCode") placeCode: String): ReferralInfoResponse

    @GET("/gatewayclient/api/v1/getrefpromocode")
    suspend fun getReferralPromocode(): ReferralPromocodeResponse

    @GET("/gatewayclient/api/v1/profile/my/promoactions")
    suspend fun getDiscountPromocodes(@Query("placeCode") placeCode: String): BelvaNoCodesResponse

    @GET("/gatewayclient/api/v1/profile/my/activegoals")
    suspend fun getActiveGoals(): ActiveGoalsResponse

    @GET("/gatewayclient/api/v1/profile/my/goals")
    suspend fun getMyGoals(@Query("orderId") orderId: String): MyGoalsResponse

    /**
     * Only this call uses the v2 route; every other call here is on v1.
     */
    @POST("/gatewayclient/api/v2/profile/promocode")
    suspend fun activatePromoCode(@Body body: PromoCodeRequestBody): PromoCodeResponse

    /**
     * Shares its endpoint with saveProfileAvatar; the two differ only in the body type Gson
     * serializes, and both ignore the response body.
     */
    @POST("/gatewayclient/api/v1/profile")
    suspend fun saveProfile(@Body body: ProfileRequestBody)

    @POST("/gatewayclient/api/v1/profile")
    suspend fun saveProfileAvatar(@Body body: ProfileAvatarRequestBody)

    /**
     * Takes no arguments, so the request carries no body or query data of its own.
     */
    @DELETE("/gatewayclient/api/v1/deletemy")
    suspend fun deleteAccount()
}
