package app.settings

import androidx.datastore.preferences.core.Preferences
import jf.f_2
import jf.g_2

/**
 * Emits one Boolean? per upstream value, in upstream order, until upstream completes.
 */
class TelsaTiaShownFlow(private val flow: f_2<Preferences>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(TelsaTiaShownCollector(collector))
}
