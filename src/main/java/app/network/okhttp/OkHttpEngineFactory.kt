/*
 * Creates Ktor client engines by applying the caller's block to a fresh OkHttpConfig, then passing
 * it to OkHttpEngine.
 */
package app.network.okhttp

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory

public data object OkHttpEngineFactory : HttpClientEngineFactory<OkHttpConfig> {

    override fun create(block: OkHttpConfig.() -> Unit): HttpClientEngine =
        OkHttpEngine(OkHttpConfig().apply(block))

    override fun toString(): String = "OkHttp"
}
