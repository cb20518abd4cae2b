/*
 * Turns each upstream Preferences snapshot into the stored promo-banner-closed flag and emits it
 * downstream, yielding null when that key has never been written.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PromoBannerClosedCollector<T>(private val collector: FlowCollector<Boolean?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val v = (value as Preferences).get(booleanPreferencesKey("IS_SUBSCRIPTION_PROMO_BANNER_CLOSED"))
        collector.emit(v)
    }
}
