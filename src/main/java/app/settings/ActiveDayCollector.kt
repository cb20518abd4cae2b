package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cast throws ClassCastException if the upstream emits anything but Preferences.
 */
public class ActiveDayCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<T> {
    public override suspend fun emit(value: T): Unit =
        downstream.emit((value as Preferences).get(stringPreferencesKey("ACTIVE_DAY")))
}
