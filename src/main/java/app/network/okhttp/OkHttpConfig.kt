package app.network.okhttp

import io.ktor.client.engine.HttpClientEngineConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.WebSocket

public class OkHttpConfig : HttpClientEngineConfig() {
    /**
     * Optional pre-built [OkHttpClient].
     */
    public var okHttpClient: OkHttpClient? = null

    /**
     * Optional [okhttp3.WebSocket.Factory] for web socket requests.
     */
    public var webSocketFactory: WebSocket.Factory? = null

    /**
     * The configuration block that will be applied to the [OkHttpClient.Builder].
     */
    public var configBlock: OkHttpClient.Builder.() -> Unit = {
        followRedirects(false)
        followSslRedirects(false)
        retryOnConnectionFailure(true)
    }
        /**
         * Only config() can replace this, so the redirect and retry defaults and all earlier
         * blocks are always kept and run first.
         */
        private set

    public var parallelism: Int = 10

    /**
     * Set the [interceptor] to be applied to [okhttp3.OkHttpClient.Builder.interceptors].
     */
    public fun addInterceptor(interceptor: Interceptor) {
        config { addInterceptor(interceptor) }
    }

    /**
     * Applies the provided [block] to [okhttp3.OkHttpClient.Builder].
     *
     * The [block] runs after the configuration added before it.
     *
     * @param block A lambda with [okhttp3.OkHttpClient.Builder] as a receiver.
     */
    public fun config(block: OkHttpClient.Builder.() -> Unit) {
        // Captured before reassignment. Calling configBlock inside the new lambda would invoke
        // that lambda itself and recurse without end.
        val previousBlock = configBlock
        configBlock = {
            previousBlock()
            block()
        }
    }
}
