package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

class FirstStartFlow(
    private val upstream: f_2<Preferences>,
) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) {
        // Each collect call wraps the collector anew, and emissions pass through one-for-one.
        upstream.collect(FirstStartFlowCollector(collector))
    }
}
