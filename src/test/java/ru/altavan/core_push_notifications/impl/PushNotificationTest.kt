package ru.altavan.core_push_notifications.impl

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.Bundle
import app.data.AppPreferences
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.app.presentation.SingleActivity
import testutil.AppStartRunner
import testutil.StartedApp
import welcome.WelcomeContainerFragment

/**
 * A push reaches the app's messaging service (registered in the manifest) as the push SDK
 * hands it over; the started app shows it as a notification whose tap opens the app.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class PushNotificationTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** A message as Firebase Messaging builds it from the push: data fields, a notification part if [title] is given. */
    private fun fcm(data: Map<String, String>, title: String?) = RemoteMessage(Bundle().apply {
        putString("from", "sender-1")
        data.forEach { (key, value) -> putString(key, value) }
        if (title != null) {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", "Body of $title")
        }
    })

    private fun deliver(message: RemoteMessage) =
        Robolectric.buildService(FirebaseMsgService::class.java).create().get().onMessageReceived(message)

    private fun posted(): List<Notification> =
        shadowOf(app.activity.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aPushIsShownAndItsTapOpensTheApp() {
        app.start()
        deliver(fcm(mapOf("type" to "ride_finished"), "Ride finished"))

        val notification = posted().single()
        assertEquals("Ride finished", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Body of Ride finished", notification.extras.getString(Notification.EXTRA_TEXT))
        notification.contentIntent.send()
        val tap = shadowOf(app.activity.application).nextStartedActivity
        assertEquals(SingleActivity::class.java.name, tap.component?.className)
        assertTrue(tap.getBooleanExtra("from_push_open", false))

        // The app opened from the tap goes through the splash to the signed-out user's welcome screen.
        val opened = Robolectric.buildActivity(SingleActivity::class.java, tap).setup()
        app.activity = opened.get()
        try {
            app.idleUntil { WelcomeContainerFragment::class.java.simpleName in app.fragments() }
            app.assertNoCrash()
        } finally {
            // Its screens go too, or their animations would keep Compose's frames from the next tests.
            opened.pause().stop().destroy()
        }
    }

    /** A push without a link or type shows nothing while the app is in front, and is shown once the app goes to the background. */
    @Test
    fun aLinklessPushIsShownOnlyWhileTheAppIsInTheBackground() {
        app.start()
        deliver(fcm(mapOf("OBJECT_TYPE" to "promo"), "In front"))
        assertTrue(posted().isEmpty())

        app.activity.application.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) // as the system sends when the app's UI is hidden
        deliver(fcm(mapOf("OBJECT_TYPE" to "promo"), "In background"))
        assertEquals("In background", posted().single().extras.getString(Notification.EXTRA_TITLE))
        app.assertNoCrash()
    }

    /**
     * Rules of the handler: a link opens the browser (http:// added where it lacks a scheme); a push
     * about one object and a push without a title (data only) show nothing; a Huawei push goes the
     * same way; a new token marks the token for sending again.
     */
    @Test
    fun linksObjectPushesUntitledPushesHuaweiPushesAndNewTokens() {
        app.start()
        deliver(fcm(mapOf("link" to "promo.scooters-b.example/spring", "OBJECT_TYPE" to "promo"), "Spring offer"))
        val link = shadowOf(posted().single().contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("http://promo.scooters-b.example/spring", link.dataString)
        assertEquals("promo", link.getStringExtra("object_type"))

        deliver(fcm(mapOf("OBJECT_ID" to "order-7"), "Order paid"))
        deliver(RemoteMessage.Builder("sender-1@fcm.googleapis.com").addData("type", "silent").build())
        assertEquals(1, posted().size)

        app.idle() // the handler numbers its notifications by the clock
        Robolectric.buildService(HuaweiMsgService::class.java).create().get().onMessageReceived(
            com.huawei.hms.push.RemoteMessage(mapOf("type" to "ride_finished"), "sender-2", com.huawei.hms.push.RemoteMessage.Notification("From Huawei", "Body")),
        )
        assertEquals(listOf("From Huawei", "Spring offer"), posted().map { it.extras.getString(Notification.EXTRA_TITLE) }.sorted())

        val preferences = app.koin.get<AppPreferences>()
        runBlocking { preferences.saveNeedUpdateNotificationToken(false) }
        Robolectric.buildService(FirebaseMsgService::class.java).create().get().onNewToken("token-2")
        assertTrue(runBlocking { preferences.isNeedUpdateNotificationToken() })
        app.assertNoCrash()
    }
}
