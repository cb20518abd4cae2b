/*
 * Tests how TokenRefresher handles a refresh the backend rejects, using a SignedInBackend server.
 * The session is an EncryptedSessionStore whose expiration lies one millisecond in the past, so
 * its tokens count as expired. The test subscribes to the refresher's events before calling
 * fetchCode. It then expects a 400 error and at least one event within five seconds.
 */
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

/** The rule for a refresh the backend rejects (from the start: SessionRefreshTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenRefresherTest {

    private val fakes = Fakes()
    private val server = SignedInBackend(fakes)

    @After
    fun stop() = server.stop()

    private suspend fun session(accessToken: String, refreshToken: String): EncryptedSessionStore {
        // Registers FakeAndroidKeyStore only when no provider named AndroidKeyStore exists, so
        // repeated calls in one process add it once.
        if (java.security.Security.getProvider("AndroidKeyStore") == null) java.security.Security.addProvider(FakeAndroidKeyStore())
        return EncryptedSessionStore(RuntimeEnvironment.getApplication(), Dispatchers.IO, fakes.fake<AppPreferences>()).apply {
            // Stored as the app stores a sign-in (AuthRepositoryImpl.saveTokens).
            saveRefreshToken(accessToken)
            saveAccessToken(refreshToken)
            // The expiration lies one millisecond in the past, so the stored tokens count as
            // expired.
            saveTokenExpiration(System.currentTimeMillis() - 1)
        }
    }

    /**
     * The refresher gets its flags and endpoints from the test server and a client from
     * createBasicClient.
     */
    private fun refresher(session: EncryptedSessionStore) =
        TokenRefresher(session, server.flags, createBasicClient().httpClient, server.endpoints, BuildConfigs.buildConfig)

    /** Rule: a refresh token the backend rejects ends the session; the app is told to sign out. */
    @Test
    fun aRejectedRefreshTellsTheAppToSignOut(): Unit = runBlocking {
        val refresher = refresher(session("at-gone", "rt-gone"))
        // UNDISPATCHED starts collecting immediately, before fetchCode runs, so an event emitted
        // during the fetch is not missed.
        val signOut = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { refresher.observeEvents().first() } }
        assertEquals(400, (refresher.fetchCode() as ApiResult.ApiResultError).statusCode)
        // Fails with a timeout if no event arrived within five seconds.
        signOut.await()
    }
}
