/*
 * Converts Firebase and Huawei remote messages into BaseRemoteMessage with the same field mapping.
 */
package ru.altavan.core_push_notifications.impl.entity

import com.google.firebase.messaging.RemoteMessage

internal fun RemoteMessage.toBaseRemoteMessage(): BaseRemoteMessage {
    // The notification wrapper is built even when the source message has none, so then its title
    // and body are both null while the wrapper itself is not.
    return BaseRemoteMessage(
        data = this.data,
        from = this.from,
        notification = BaseRemoteMessage.BaseNotification(
            title = this.notification?.title,
            body = this.notification?.body
        )
    )
}

internal fun com.huawei.hms.push.RemoteMessage.toBaseRemoteMessage(): BaseRemoteMessage {
    return BaseRemoteMessage(
        data = this.dataOfMap,
        from = this.from,
        notification = BaseRemoteMessage.BaseNotification(
            title = this.notification?.title,
            body = this.notification?.body
        )
    )
}
