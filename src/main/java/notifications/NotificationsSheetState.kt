package notifications

import app.subscription5.SubscriptionState

/**
 * State of the notifications sheet: which subscription notice it shows (none while null).
 */
data class NotificationsSheetState(
    val notificationType: SubscriptionState? = null,
) {
    fun withNotificationType(type: SubscriptionState?) = copy(notificationType = type)
}
