/*
 * Reads the Int under "SUBSCRIPTION_PROMO_BANNER_AMOUNT_SHOWS" from each Preferences snapshot and
 * emits it downstream, or null before any count is stored.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionBannerShowsCollector(
    private val collector: FlowCollector<Int?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey("SUBSCRIPTION_PROMO_BANNER_AMOUNT_SHOWS")])
    }
}
