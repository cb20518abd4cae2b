package app.settings

import g2.a_2
import g2.f_2

class NeedUpdateNotificationTokenWriter internal constructor(
    private val value: Boolean,
) : suspend (a_2) -> Unit {
    override suspend fun invoke(editor: a_2) {
        // This key is lower-case, unlike most here, and readers must match its exact spelling.
        editor.j(f_2.a("need_update_notification_token_key"), value)
    }
}
