package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

class FirstPowerbankUsingFlow(
    private val upstream: f_2<Preferences>,
) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) {
        // Upstream is collected anew for each call, and nothing is cached here.
        upstream.collect(FirstPowerbankUsingFlowCollector(collector))
    }
}
