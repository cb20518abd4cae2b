/*
 * Turns each upstream Preferences snapshot into the stored promo-banner-hidden flag and emits it
 * downstream, yielding null until PromoBannerHiddenSetter first writes that key.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PromoBannerHiddenCollector<T>(private val collector: FlowCollector<Boolean?>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val v = (value as Preferences).get(booleanPreferencesKey("IS_SUBSCRIPTION_PROMO_BANNER_HIDDEN"))
        collector.emit(v)
    }
}
