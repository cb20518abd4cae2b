package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

/**
 * A new collector is built per collect call, so collections share no state.
 */
class RegionCodeUpdatedFlow(private val flow: f_2<Preferences>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(RegionCodeUpdatedCollector(collector))
}
