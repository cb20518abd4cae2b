package app.settings

import g2.d_2
import g2.f_2
import jf.g_2

class NotificationsSheetShownFlowCollector<T>(
    private val collector: g_2<Boolean?>,
) : g_2<T> {
    override suspend fun emit(value: T) {
        // The key matches NotificationsSheetShownWriter, and the cast fails for a non-d_2 value.
        collector.emit((value as d_2).b(f_2.a("IS_NOTIFICATIONS_SHEET_WAS_SHOWN")))
    }
}
