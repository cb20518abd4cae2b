package ru.altavan.core_logger.impl.internal

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.gson.gson

/**
 * The HTTP client the logger posts its logs with; bodies are written as JSON by Gson, so the log
 * entities' SerializedName keys are used.
 */
internal object ApiFactory {

    val httpClient: HttpClient by lazy {
        HttpClient(OkHttp) {
            install(ContentNegotiation) { gson() }
        }
    }
}
