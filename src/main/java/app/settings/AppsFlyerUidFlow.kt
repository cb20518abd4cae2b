/*
 * Exposes the stored APPS_FLYER_UID as a flow by mapping every upstream Preferences snapshot
 * through AppsFlyerUidCollector; it emits null when the value is absent.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AppsFlyerUidFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    public override suspend fun collect(collector: FlowCollector<String?>): Unit =
        upstream.collect(AppsFlyerUidCollector(collector))
}
