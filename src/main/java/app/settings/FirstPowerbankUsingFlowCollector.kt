package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class FirstPowerbankUsingFlowCollector<T>(
    private val collector: FlowCollector<Boolean?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if an emitted value is not a Preferences.
        collector.emit((value as Preferences).get(booleanPreferencesKey("FIRST_POWERBANK_USING")))
    }
}
