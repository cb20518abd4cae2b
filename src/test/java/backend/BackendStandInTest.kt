package backend

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.altavan.core_network_old.impl.auth.AuthService

/** The app's own token API (AuthService) signs a phone in against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendStandInTest {

    private lateinit var backend: BackendStandIn
    private lateinit var authService: AuthService

    @Before
    fun startBackend() {
        backend = BackendStandIn().start()
        // The app's clients take OkHttp's platform trust (NetworkModule), as a default client does.
        backend.trustInThisJvm()
        val client = OkHttpClient()
        authService = Retrofit.Builder()
            .baseUrl(backend.baseUrl + "/gatewayclient/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthService::class.java)
    }

    @After
    fun stopBackend() = backend.stop()

    private fun signInForm(code: String) = mapOf(
        "client_id" to "client",
        "client_secret" to "secret",
        "grant_type" to "password",
        "username" to PHONE,
        "password" to code,
    )

    @Test
    fun aPhoneSignsInWithTheCodeItWasSentAndNotWithAnother() = runBlocking {
        // Access to the shared state is synchronized on the state object, here and when the token
        // is looked up below.
        synchronized(backend.state) { backend.state.codesSent[PHONE] = "4321" }
        try {
            // Retrofit throws HttpException for a non-2xx response from a suspend call, so
            // reaching fail means the wrong code was accepted.
            authService.auth(signInForm("0000"))
            fail("a wrong code must not sign in")
        } catch (e: HttpException) {
            assertEquals(400, e.code())
        }

        val response = authService.auth(signInForm("4321"))

        assertEquals(3600, response.expiresIn)
        assertNotNull(response.refreshToken)
        assertEquals(PHONE, synchronized(backend.state) { backend.state.userByToken(response.token)?.phone })
    }

    private companion object {
        const val PHONE = "+79990001122"
    }
}
