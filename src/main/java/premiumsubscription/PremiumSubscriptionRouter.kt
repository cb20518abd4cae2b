package premiumsubscription

import androidx.fragment.app.FragmentManager
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

/**
 * Opens the premium subscription landing (ZalvaZo) from the given entry point.
 */
interface PremiumSubscriptionRouter {
    fun showSubscriptionZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint)
}
