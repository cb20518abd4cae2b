package app.settings

import g2.a_2
import g2.f_2

class NotificationsSheetShownWriter internal constructor(
    private val value: Boolean,
) : suspend (a_2) -> Unit {
    override suspend fun invoke(editor: a_2) {
        // The key must stay identical to the one NotificationsSheetShownFlowCollector uses.
        editor.j(f_2.a("IS_NOTIFICATIONS_SHEET_WAS_SHOWN"), value)
    }
}
