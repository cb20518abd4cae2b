/*
 * Emits the promo code string for each Preferences snapshot, or null when unset; it reads the same
 * key that PromoCodeSaver writes, so saved codes reappear here.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class PromoCodeMapper<T>(
    private val collector: FlowCollector<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val prefs = value as Preferences
        val promoCode = prefs[stringPreferencesKey("SELECTED_PB_DISCOUNT_PROMOCODE")]
        collector.emit(promoCode)
    }
}
