package app.settings

import g2.d_2
import jf.Flow
import jf.FlowCollector

/**
 * Maps each upstream d_2 snapshot to its ACTIVE_DAY value, one emission each.
 */
public class ActiveDayFlow(private val upstream: Flow<d_2>) : Flow<String?> {
    public override suspend fun collect(collector: FlowCollector<String?>): Unit =
        upstream.collect(ActiveDayCollector(collector))
}
