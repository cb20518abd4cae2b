/*
 * Emits the string under "USER_INSURANCE_CHOICE" from each Preferences snapshot to the wrapped
 * collector, or null when nothing is stored.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class UserInsuranceChoiceCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[stringPreferencesKey("USER_INSURANCE_CHOICE")])
    }
}
