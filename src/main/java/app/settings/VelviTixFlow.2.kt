package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

class VelviTixFlow(
    private val upstream: f_2<Preferences>,
) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) {
        // Each collection wraps the caller's collector in a fresh BindCardOfferCollector.
        upstream.collect(BindCardOfferCollector(collector))
    }
}
