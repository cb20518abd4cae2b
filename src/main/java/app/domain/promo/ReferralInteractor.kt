package app.domain.promo

import api.result.ApiResult
import geo.location.GeoLocationProvider
import mapping.ReferralBelverexMapper
import pricing.PricingRepository
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.feature_promo_and_referral.impl.domain.ReferralInfoDomain

/**
 * Data of the promo and referral screen: the referral info for the user's current place, the
 * active goals and the user's abonements.
 */
class ReferralInteractor(
    private val profileRepository: ProfileRepository,
    private val geoLocationProvider: GeoLocationProvider,
    private val referralBelverexMapper: ReferralBelverexMapper,
    private val pricingRepository: PricingRepository,
) {

    suspend fun fetchReferralInfo(): ApiResult<ReferralInfoDomain> {
        // Without a known location the place code is empty.
        val placeCode = geoLocationProvider.getGeoLocation()?.placeCode.orEmpty()
        return when (val result = profileRepository.getReferralInfo(placeCode)) {
            is ApiResult.ApiResultSuccess -> with(referralBelverexMapper) {
                ApiResult.ApiResultSuccess(result.data.toReferralInfoDomain())
            }
            is ApiResult.ApiResultError -> result
        }
    }

    suspend fun fetchActiveGoals(): ApiResult<ActiveGoalsResponse> = profileRepository.getActiveGoals()

    suspend fun fetchAbonements(): ApiResult<CustomerAbonementsResponse> = pricingRepository.getMyCustomerAbonements()
}
