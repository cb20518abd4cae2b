package subscription.premium

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument

/**
 * Opens the landing of one abonement (belverex) from the promo and referral screen.
 */
interface MtsPremiumSubscriptionRouter {

    fun showSubscriptionLanding(fragmentManager: FragmentManager, argument: BelverexLandingArgument)

    /** Opens the management screen of the user's MTS premium subscription with this id. */
    fun showSubscriptionManagement(fragmentManager: FragmentManager, subscriptionId: String)
}
