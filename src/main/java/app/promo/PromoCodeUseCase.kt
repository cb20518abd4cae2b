/*
 * Activates a promo code by wrapping the string in a request body for the profile repository.
 */
package app.promo

import api.result.ApiResult
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.request.PromoCodeRequestBody
import ru.altavan.data_profile.api.entity.response.PromoCodeResponse

class PromoCodeUseCase(
    private val profileRepository: ProfileRepository
) {
    /**
     * Returns the repository's ApiResult unchanged; the string is not checked here.
     */
    suspend fun activatePromoCode(promo: String): ApiResult<PromoCodeResponse> {
        return profileRepository.activatePromoCode(PromoCodeRequestBody(promoCode = promo))
    }
}
