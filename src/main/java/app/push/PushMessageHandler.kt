/*
 * Handles incoming push messages and new push tokens. Every message's sender and data go to f_2.d,
 * and a message carrying a notification is then routed. routeNotification reads type, OBJECT_TYPE,
 * OBJECT_ID and link from the data map and picks an outcome: open SingleActivity, open a web link,
 * or show nothing. showNotification builds a high-priority notification on one shared channel and
 * posts it with a time-derived id. onNewToken calls f_2.j and sets a preference flag that the
 * token needs updating, blocking the calling thread until the write finishes.
 */
package app.push

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import app.data.AppPreferences
import kotlinx.coroutines.runBlocking
import app.payment.ui3.PendingAction
import org.json.JSONObject
import app.resources.DrawableResources
import resources.ImageResources
import ru.pelraro.libverify.api.f_2
import ru.altavan.app.presentation.SingleActivity
import ru.altavan.core_push_notifications.impl.entity.BaseRemoteMessage

class PushMessageHandler(
    private val application: Application,
    private val dataStoreRepository: AppPreferences,
    private val appLaunchRepository: PendingAction
) {

    /**
     * This call runs whether or not the message has a notification, and a null sender is passed as
     * an empty string.
     */
    fun onMessageReceived(remoteMessage: BaseRemoteMessage) {
        f_2.d(
            application.applicationContext,
            remoteMessage.from.orEmpty(),
            remoteMessage.data
        )

        remoteMessage.notification?.let { notification ->
            routeNotification(notification, remoteMessage.data)
        }
    }

    fun onNewToken(token: String) {
        f_2.j(application.applicationContext)

        // runBlocking makes onNewToken return only after the flag has been stored.
        runBlocking {
            dataStoreRepository.saveNeedUpdateNotificationToken(true)
        }
    }


    /**
     * FLAG_ONE_SHOT means each PendingIntent works for a single tap.
     */
    private fun routeNotification(notification: BaseRemoteMessage.BaseNotification, data: Map<String, String>) {
        val dataJson = JSONObject(data)

        // getString throws when a key is missing, so each read maps absence to null, and the null
        // checks below choose the branch.
        val type = try { dataJson.getString("type") } catch (e: Exception) { null }
        val objectType = try { dataJson.getString("OBJECT_TYPE") } catch (e: Exception) { null }
        val objectId = try { dataJson.getString("OBJECT_ID") } catch (e: Exception) { null }

        // A message with a type wins over link and OBJECT_ID handling and always opens
        // SingleActivity with from_push_open set.
        if (type != null) {
            // The request code is the current time truncated to Int, so notifications created in
            // different milliseconds get distinct PendingIntents instead of replacing each other.
            showNotification(
                notification,
                PendingIntent.getActivity(
                    application,
                    System.currentTimeMillis().toInt(),
                    Intent(application, SingleActivity::class.java).apply {
                        putExtra("from_push_open", true)
                        // If SingleActivity is already in the task, the activities above it are
                        // cleared.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    },
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            return
        }

        // Notifications that point at a specific object are not shown here
        if (objectId != null) {
            // This check comes after the type check, so a message with both type and OBJECT_ID is
            // still shown.
            return
        }

        var shouldShowNotification = true

        val link = runCatching { dataJson.getString("link") }.getOrNull()?.let {
            if (it.startsWith("https://") || it.startsWith("http://")) {
                it
            } else {
                "http://$it"
            }
        }
        val intent = if (link != null) {
            // If building the VIEW Intent throws, the method returns without posting anything.
            runCatching {
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(link)
                )
            }.getOrNull() ?: return
        } else {
            // With no link, a pending launch action suppresses the notification and leaves intent
            // null. This is the only path where intent is null, so intent!! below cannot fail.
            if (appLaunchRepository.isPending()) {
                shouldShowNotification = false
                null
            } else {
                Intent(application, SingleActivity::class.java)
            }
        }?.apply {
            // These extras and flags are applied only when an Intent exists, and objectType may be
            // null here.
            putExtra("object_type", objectType)
            putExtra("from_push_open", true)

            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        if (shouldShowNotification) {
            showNotification(
                notification,
                PendingIntent.getActivity(
                    application,
                    System.currentTimeMillis().toInt(),
                    intent!!,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
    }

    private fun showNotification(
        notification: BaseRemoteMessage.BaseNotification,
        pendingIntent: PendingIntent?
    ) {
        // A message without a title is never posted, even though its PendingIntent has already
        // been created.
        if (notification.title == null) return

        val channelId = "default_notification_channel_id"
        val bigTextStyle = NotificationCompat.BigTextStyle()

        val notificationBuilder = NotificationCompat.Builder(application, channelId)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_MAX)
            .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setStyle(bigTextStyle)
            .setSmallIcon(DrawableResources.notificationSmallIcon)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    application.resources,
                    ImageResources.notificationLargeIcon
                )
            )
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setContentIntent(pendingIntent)

        val notificationManager =
            application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.let { nm ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating an existing channel id does not change its importance, so running
                // this on every notification only ensures the channel exists on Android O and
                // later.
                val channel = NotificationChannel(
                    channelId,
                    "Main",
                    NotificationManager.IMPORTANCE_HIGH
                )
                nm.createNotificationChannel(channel)
            }
            // The notification id also comes from the current time, so each message appears
            // separately rather than replacing the previous one.
            nm.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
        }

    }
}
