/*
 * Wraps a Preferences flow so that each snapshot emits its ACTIVE_DAY_COUNT value through
 * ActiveDayCountCollector, or null when it is unset.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ActiveDayCountFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    public override suspend fun collect(collector: FlowCollector<Int?>): Unit =
        upstream.collect(ActiveDayCountCollector(collector))
}
