package app.settings

import g2.d_2
import jf.f_2
import jf.g_2

/**
 * Emits one Boolean? per upstream value, in upstream order, until upstream completes.
 */
class TelsaTiaShownFlow(private val flow: f_2<d_2>) : f_2<Boolean?> {
    override suspend fun collect(collector: g_2<Boolean?>) =
        flow.collect(TelsaTiaShownCollector(collector))
}
