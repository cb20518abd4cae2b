package ru.altavan.base_websocket.impl

import app.auth4.EncryptedSessionStore
import app.data.AppPreferences
import app.network2.createBasicClient
import backend.BackendStandIn
import buildinfo.BuildInfo
import io.ktor.client.plugins.websocket.WebSockets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.WebsocketConfig
import testutil.FakeAndroidKeyStore
import testutil.Fakes
import ru.altavan.base_websocket.impl.entity.ModuleConfig
import com.google.gson.JsonParser

/** Job 13.1: signed in, the app's socket to the backend delivers the payment confirmations pushed to this user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebsocketInteractorImplTest {

    private val fakes = Fakes()
    private val backend = BackendStandIn().start().apply { trustInThisJvm() }

    @After
    fun stop() = backend.stop()

    @Test
    fun aPushedPaymentConfirmationReachesTheApp() = runBlocking {
        if (java.security.Security.getProvider("AndroidKeyStore") == null) java.security.Security.addProvider(FakeAndroidKeyStore())
        val tokens = synchronized(backend.state) { backend.state.issueTokens("+79990005566") }
        // Nothing left in the older settings store, as after a fresh sign-in.
        val session = EncryptedSessionStore(RuntimeEnvironment.getApplication(), Dispatchers.IO, fakes.fake<AppPreferences>("getAccessToken" to ""))
        // Stored as the app stores a sign-in (AuthRepositoryImpl.saveTokens).
        session.saveRefreshToken(tokens["access_token"].asString)
        session.saveAccessToken(tokens["refresh_token"].asString)
        val socket = WebsocketInteractorImpl(
            fakes.fake(), createBasicClient().httpClient.config { install(WebSockets) }, ModuleConfig(ModuleConfig.Flavor.Urent),
            fakes.logger(), fakes.fake(), fakes.fake(), WebsocketActivityMapper(), WebsocketPbActivityMapper(),
            fakes.fake<FlagrConfigRepository>("getWebsocketConfig" to WebsocketConfig(backend.host)),
            fakes.fake(), fakes.unused(app.cards.CardsInteractor::class.java), Dispatchers.IO, session, fakes.fake(), fakes.fake<BuildInfo>(),
        )
        val confirmation = async(start = CoroutineStart.UNDISPATCHED) { socket.apsPaymentConfirm.first() }
        socket.reconnect()
        // Pushed again until the socket, once open, has it.
        val pushed = JsonParser.parseString("""{"balance":{"value":150.0,"valueFormatted":"150,00 R$"}}""").asJsonObject
        withTimeout(10_000) { while (!confirmation.isCompleted) { backend.state.push("+79990005566", "payment.aps.success", pushed); delay(100) } }
        assertEquals("150", confirmation.await().balance?.getTruncatedFormatted())
    }
}
