package app.settings

import g2.MutablePreferences
import g2.stringSetKey

internal class ProfileNotificationIdsWriter(private val value: List<String>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(scope: MutablePreferences) {
        // toSet drops duplicates: ["a", "a", "b"] is stored as {"a", "b"}.
        scope[stringSetKey("profile_notifications_ids")] = value.toSet()
    }
}
