package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream Preferences snapshot to its ACTIVE_DAY value, one emission each.
 */
public class ActiveDayFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    public override suspend fun collect(collector: FlowCollector<String?>): Unit =
        upstream.collect(ActiveDayCollector(collector))
}
