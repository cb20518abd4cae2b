/*
 * Converts network responses for referral info and customer abonements into domain objects,
 * putting 0 in place of missing numbers and empty strings in place of missing text. Both
 * converters are extension functions declared inside the class, so callers need a mapper instance
 * in scope to call them.
 */
package mapping

import app.auth2.AuthSession
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse
import ru.altavan.data_profile.api.entity.response.ReferralInfoResponse
import ru.altavan.feature_promo_and_referral.impl.domain.ReferralInfoDomain
import ru.altavan.feature_promo_and_referral_impl.domain.entity.BelverexCard

class ReferralBelverexMapper(
    private val endpointResolver: AuthSession
) {

    fun ReferralInfoResponse.toReferralInfoDomain(): ReferralInfoDomain = ReferralInfoDomain(
        referralCode = referralCode,
        inviterBonus = inviterBonus?.value?.toInt() ?: 0,
        discountPercentForReferral = discountPercentForReferral,
        isActive = isActive,
        numberOfTrips = numberOfTrips ?: 0
    )

    suspend fun CustomerAbonementsResponse?.toBelverexCards(): List<BelverexCard> {
        // A null response or null data gives an empty list. Entries without informationUI or
        // belverexCard are dropped by mapNotNull rather than turned into blank cards.
        return this?.data?.mapNotNull { belverex ->
            belverex.informationUI?.belverexCard?.let { card ->
                BelverexCard(
                    logoImageUrl = "${endpointResolver.getRefreshToken()}${card.logoImageUrl}",
                    title = card.title.orEmpty(),
                    subtitle = card.subtitle.orEmpty(),
                    belverexId = belverex.id.orEmpty()
                )
            }
        } ?: emptyList()
    }
}
