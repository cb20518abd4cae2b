/*
 * Platform-neutral push message, so Firebase and Huawei messages reach one handler.
 */
package ru.altavan.core_push_notifications.impl.entity

data class BaseRemoteMessage(
    val from: String?,
    val data: Map<String, String>,
    val notification: BaseNotification?
) {

    data class BaseNotification(
        val title: String?,
        val body: String?
    )
}
