package testutil

import app.auth2.AuthSession
import app.network2.createBasicClient
import backend.BackendStandIn
import io.ktor.client.HttpClient
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.GatewayConfig

/**
 * The backend stand-in, started and trusted, with what the app's repositories take to reach it: the
 * app's basic HTTP client carrying [phone]'s access token (as the signed-in client does), the
 * server address and the gateway name. Stop it with [stop].
 */
class SignedInBackend(fakes: Fakes, phone: String = "+79990001122") {
    val backend = BackendStandIn().start().apply { trustInThisJvm() }
    private val token = synchronized(backend.state) { backend.state.issueTokens(phone) }["access_token"].asString
    val httpClient: HttpClient = createBasicClient().httpClient.config { defaultRequest { bearerAuth(token) } }
    val endpoints: AuthSession = fakes.fake("getAccessToken" to backend.baseUrl)
    val flags: FlagrConfigRepository = fakes.fake("getGatewayConfig" to GatewayConfig("gatewayclient"))

    fun stop() = backend.stop()
}
