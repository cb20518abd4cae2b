/*
 * Implements the promo-code interactor on top of local preferences and the profile repository.
 * Saving and reading a code both branch on the event type: Pb uses the pending slot and Transport
 * the regular one, so a code saved under one type is read back only under that same type. The two
 * network methods first resolve a place code from the geolocation provider and then call the same
 * profile endpoint. They pass errors through unchanged and map successes with the response mapper
 * extensions.
 */
package app.profile.di

import promocode3.DiscountPromocodesDomain
import promocode3.DiscountPromocodesInteractor
import promocode3.PowerbankEventType
import app.data.AppPreferences
import geo.location.GeoLocationProvider
import api.result.ApiResult
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.data_profile.api.entity.ProfileRepository

class PromoRepositoryImpl(
    private val dataStoreRepository: AppPreferences,
    private val geoLocationInteractor: GeoLocationProvider,
    private val profileRepository: ProfileRepository,
) : DiscountPromocodesInteractor {

    // Resolve the current place code from the user's location (or empty when unknown).
    private suspend fun fetchPlaceCode(): String = geoLocationInteractor.getGeoLocation()?.placeCode ?: ""

    /**
     * Nothing is validated here, so the string goes to storage as given, including an empty one.
     */
    override suspend fun applyPromoCode(promoCode: String, type: PowerbankEventType) {
        when (type) {
            PowerbankEventType.Pb -> dataStoreRepository.savePendingPromoCode(promoCode)
            PowerbankEventType.Transport -> dataStoreRepository.savePromoCode(promoCode)
        }
    }

    /**
     * Returns an empty string rather than null when nothing was saved for that type.
     */
    override suspend fun getPromoText(type: PowerbankEventType): String {
        return when (type) {
            PowerbankEventType.Pb -> dataStoreRepository.getPendingPromoCode().orEmpty()
            PowerbankEventType.Transport -> dataStoreRepository.getPromoCode().orEmpty()
        }
    }

    override suspend fun getDiscountPromocodes(): ApiResult<DiscountPromocodesDomain> {
        // If the location is unknown, the request is still sent with an empty place code.
        val placeCode = fetchPlaceCode()
        // The error result is returned as the same object, and only a success is rebuilt around
        // the mapped model.
        return when (val apiResult = profileRepository.getDiscountPromocodes(placeCode)) {
            is ApiResult.ApiResultError -> apiResult
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(apiResult.data.toPromoAvailability())
        }
    }

    /**
     * Makes the same request as getBelvaNoCodes but keeps only the mapped list, dropping the
     * availability flag.
     */
    override suspend fun getBelvaNoViews(): ApiResult<List<BelvaNoView>> {
        // Location is resolved again on every call rather than shared with getDiscountPromocodes.
        val placeCode = fetchPlaceCode()
        return when (val apiResult = profileRepository.getDiscountPromocodes(placeCode)) {
            is ApiResult.ApiResultError -> apiResult
            is ApiResult.ApiResultSuccess -> ApiResult.ApiResultSuccess(apiResult.data.toPromoViews())
        }
    }
}
