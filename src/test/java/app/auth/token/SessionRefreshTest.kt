package app.auth.token

import app.auth2.TokenStorage
import app.auth3.CodeAvailabilityChecker
import app.auth3.VerificationCodeGateway
import app.config.UserSessionStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import ru.altavan.app.App
import testutil.AppStartRunner
import testutil.StartedApp

/**
 * A signed-in user whose access token has run out starts the app; its first request to
 * the backend refreshes the session with the refresh token, and the app keeps the new tokens and
 * their lifetime.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class SessionRefreshTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    @Test
    fun anExpiredSessionIsRefreshedFromTheStart() {
        val phone = "+79990003344"
        val state = app.backend.state
        val issued = synchronized(state) { state.issueTokens(phone) }
        runBlocking {
            // Saved as the SMS sign-in saves them, with a lifetime already over.
            app.koin.get<TokenStorage>().saveTokens(issued["access_token"].asString, issued["refresh_token"].asString)
            app.koin.get<VerificationCodeGateway>().sendCode(0)
        }
        ShadowChoreographer.setPaused(true) // frames on the looper's clock, as StartedApp's signed-in start has them
        app.start()

        val session = app.koin.get<UserSessionStorage>()
        // The bearer the app sends (RefreshTokenPlugin reads getUserId) is a new token the backend knows.
        app.idleUntil { runBlocking { session.getUserId() } != issued["access_token"].asString }
        val bearer = runBlocking { session.getUserId() }
        assertEquals(phone, synchronized(state) { state.accessTokens[bearer] })
        assertNotEquals(issued["refresh_token"].asString, runBlocking { session.getRefreshToken() })
        assertFalse(runBlocking { app.koin.get<CodeAvailabilityChecker>().isAvailable() })
    }
}
