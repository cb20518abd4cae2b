package brabero

import androidx.fragment.app.FragmentManager
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

/**
 * Opens the premium (BrabeRo) subscription landing from the power-bank rent start.
 */
interface BrabeRoSubscriptionRouter {
    fun showZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint)
}
