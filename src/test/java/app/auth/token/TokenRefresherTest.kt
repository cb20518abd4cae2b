package app.auth.token

import api.result.ApiResult
import app.auth4.EncryptedSessionStore
import app.data.AppPreferences
import app.network2.createBasicClient
import buildconfigs.BuildConfigs
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.FakeAndroidKeyStore
import testutil.Fakes
import testutil.SignedInBackend

/** Job 13.5: a session near expiry is refreshed with its refresh token; the new tokens and expiry are kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenRefresherTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    private suspend fun session(accessToken: String, refreshToken: String): EncryptedSessionStore {
        if (java.security.Security.getProvider("AndroidKeyStore") == null) java.security.Security.addProvider(FakeAndroidKeyStore())
        return EncryptedSessionStore(RuntimeEnvironment.getApplication(), Dispatchers.IO, fakes.fake<AppPreferences>()).apply {
            // Stored as the app stores a sign-in (AuthRepositoryImpl.saveTokens).
            saveRefreshToken(accessToken)
            saveAccessToken(refreshToken)
            saveTokenExpiration(System.currentTimeMillis() - 1)
        }
    }

    private fun refresher(session: EncryptedSessionStore) =
        TokenRefresher(session, server.flags, createBasicClient().httpClient, server.endpoints, BuildConfigs.buildConfig)

    @Test
    fun anExpiredSessionIsRefreshedAndKept(): Unit = runBlocking {
        val state = server.backend.state
        val signIn = synchronized(state) { state.issueTokens("+79990003344") }
        val session = session(signIn["access_token"].asString, signIn["refresh_token"].asString)
        val expiry = TokenExpiryChecker(session)
        assertTrue(expiry.isAvailable())

        assertTrue(refresher(session).fetchCode() is ApiResult.ApiResultSuccess)

        // The bearer the app sends next (RefreshTokenPlugin reads getUserId) is a token the backend now knows.
        val bearer = session.getUserId()
        assertEquals("+79990003344", synchronized(state) { state.accessTokens[bearer] })
        assertFalse(bearer == signIn["access_token"].asString)
        assertFalse(expiry.isAvailable())
    }

    /** Rule: a refresh token the backend rejects ends the session; the app is told to sign out. */
    @Test
    fun aRejectedRefreshTellsTheAppToSignOut(): Unit = runBlocking {
        val refresher = refresher(session("at-gone", "rt-gone"))
        val signOut = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { refresher.observeEvents().first() } }
        assertEquals(400, (refresher.fetchCode() as ApiResult.ApiResultError).statusCode)
        signOut.await()
    }
}
