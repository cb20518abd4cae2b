// Stand-in for the app's backend (its HTTP API and websocket; not rebuilt: it commands vehicles and
// takes payments). One small Ktor server on loopback, on a free port (port 0), over TLS with a
// certificate made at start, because the app builds every backend URL as https:// or wss:// plus
// a host. Endpoints: BackendRoutes.kt; state: BackendState.kt. Payments and purchases answer unpaid
// unless a test sets BackendState.paid.
package backend

import backend.BackendState.Companion.obj
import io.ktor.network.tls.certificates.buildKeyStore
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.sslConnector
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import io.ktor.util.AttributeKey
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.runBlocking

class BackendStandIn(val state: BackendState = BackendState()) {

    private var server: EmbeddedServer<NettyApplicationEngine, NettyApplicationEngine.Configuration>? = null

    /**
     * One certificate for every stand-in in this JVM: HTTP clients keep the trust they were first
     * built with (Ktor's OkHttp engine derives each client from one shared OkHttpClient), so a
     * later stand-in must present the same certificate to be reached.
     */
    private val keyStore: KeyStore get() = sharedKeyStore

    /** The port the system gave; 0 until started. */
    var port: Int = 0
        private set

    /** What the app's settings take as the backend host (the app adds https:// or wss://). */
    val host: String get() = "$LOOPBACK:$port"

    val baseUrl: String get() = "https://$host"

    /** The certificate the server presents; clients trust it through [trustManager] or [trustStoreFile]. */
    val certificate: X509Certificate get() = keyStore.getCertificate(ALIAS) as X509Certificate

    val trustStore: KeyStore by lazy {
        KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry(ALIAS, certificate)
        }
    }

    val trustManager: X509TrustManager by lazy {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trustStore) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    val sslContext: SSLContext by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
    }

    fun start(): BackendStandIn {
        check(server == null) { "already started" }
        val s = embeddedServer(Netty, configure = {
            sslConnector(keyStore, ALIAS, { PASSWORD.toCharArray() }, { PASSWORD.toCharArray() }) {
                host = LOOPBACK
                port = 0
            }
            enableHttp2 = false
        }) {
            attributes.put(STATE, state)
            backendModule(state)
        }
        s.start(wait = false)
        port = runBlocking { s.engine.resolvedConnectors().first().port }
        synchronized(state) {
            state.flags.getOrPut("websocket_configuration_v2") { obj("websocketPath" to "$host/notification") }
        }
        server = s
        return this
    }

    fun stop() {
        server?.stop(100, 1000)
        server = null
    }

    /** Writes the trust store (PKCS12, password [PASSWORD]) to a temporary file. */
    fun trustStoreFile(): File = File.createTempFile("backend-stand-in", ".p12").apply {
        deleteOnExit()
        outputStream().use { trustStore.store(it, PASSWORD.toCharArray()) }
    }

    /**
     * Makes this JVM's default TLS setup trust the stand-in (and nothing else): clients built
     * afterwards with the platform's trust (OkHttp's defaults, HttpsURLConnection) reach it.
     */
    fun trustInThisJvm() {
        val file = trustStoreFile()
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        SSLContext.setDefault(sslContext)
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
    }

    companion object {
        private val sharedKeyStore: KeyStore by lazy {
            buildKeyStore {
                certificate(ALIAS) {
                    password = PASSWORD
                    domains = listOf("localhost")
                    ipAddresses = listOf(InetAddress.getByName(LOOPBACK))
                }
            }
        }

        const val LOOPBACK = "127.0.0.1"
        const val ALIAS = "backend-stand-in"
        const val PASSWORD = "stand-in"
        internal val STATE = AttributeKey<BackendState>("BackendState")

        /** Starts the stand-in and prints its host and trust store until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = BackendStandIn().start()
            println("backend stand-in: ${backend.baseUrl} (host ${backend.host})")
            println("trust store: ${backend.trustStoreFile().absolutePath} (PKCS12, password $PASSWORD)")
            Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
            Thread.currentThread().join()
        }
    }
}
