/*
 * Forwards the Int under SUBSCRIPTION_PROMO_BANNER_AMOUNT_SHOWS from every Preferences snapshot
 * downstream, or null if it was never stored.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PromoBannerAmountFilter<T>(
    private val collector: FlowCollector<Int?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[intPreferencesKey("SUBSCRIPTION_PROMO_BANNER_AMOUNT_SHOWS")])
    }
}
