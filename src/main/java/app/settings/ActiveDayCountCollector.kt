package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads with the intPreferencesKey key that SetActiveDayCountAction writes; the cast throws on non-Preferences values.
 */
public class ActiveDayCountCollector<T>(private val downstream: FlowCollector<Int?>) : FlowCollector<T> {
    public override suspend fun emit(value: T): Unit =
        downstream.emit((value as Preferences).get(intPreferencesKey("ACTIVE_DAY_COUNT")))
}
