package brabero

import androidx.fragment.app.FragmentManager
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint

/**
 * Opens the premium (BrabeRo) subscription landing (from the power-bank rent start and the
 * minute packages sheet).
 */
interface BrabeRoSubscriptionRouter {
    fun showZalvaZo(fragmentManager: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint)

    fun openZalvaZo(fm: FragmentManager, entryPoint: SubscriptionZalvaZoEntryPoint) = showZalvaZo(fm, entryPoint)
}
