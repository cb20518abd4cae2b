/*
 * Checks how SessionManager2 starts and counts sessions, on a fresh in-memory database.
 * Backgrounding is 1 in the config, which the comment below reads as 1 s. Opening twice in the
 * foreground returns the same session. After the app goes to the background and Robolectric's
 * system clock moves 2 s ahead, the next open starts a new session, and the per-device counts go 1
 * then 2.
 */
package analytics

import androidx.room.Room
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import ru.telvolin.analytics.sdk.Configuration2
import ru.telvolin.analytics.sdk.ElapsedRealtimeSource
import ru.telvolin.analytics.sdk.EventStateHolder
import ru.telvolin.analytics.sdk.SdkStatusProvider
import ru.telvolin.analytics.sdk.SessionManager2
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import testutil.Fakes

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionManager2Test {

    @Test
    fun aSessionLastsUntilTheBackgroundTimeoutAndTheNextOneIsCounted() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AnalyticsDatabase::class.java).build()
        val fakes = Fakes()
        val config = fakes.fake<EventStateHolder>("getState" to Configuration2(backgroundTimeout = 1))
        // The session count is read and written through the database's configLoader, so each test
        // starts counting from an empty store.
        val sessions = SessionManager2(ElapsedRealtimeSource(), config, fakes.fake<SdkStatusProvider>(), db.configLoader())

        val first = sessions.openSession(true, false)
        // A second foreground open within the timeout keeps the same session id.
        assertEquals(first.sessionId, sessions.openSession(true, false).sessionId)
        // In the background for longer than the 1 s timeout: the next event opens a new session.
        sessions.updateState(false)
        // Advancing Robolectric's system clock by 2 s goes past the 1 s timeout while the app is
        // in the background.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val second = sessions.openSession(true, false)

        assertNotEquals(first.sessionId, second.sessionId)
        // The device count goes up by one for each new session: 1 for the first and 2 for the
        // second.
        assertEquals(listOf(1L, 2L), listOf(first.sessionCountForDevice, second.sessionCountForDevice))
        db.close()
    }
}
