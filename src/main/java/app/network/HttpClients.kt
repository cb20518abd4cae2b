/*
 * Turns OkHttp call factories into Ktor clients through httpengine's toEngine and toClient.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import httpengine.toClient
import httpengine.toEngine
import okhttp3.Call
import okhttp3.OkHttpClient

private fun defaultClient(): HttpClient = OkHttpClient().fromCallFactory()

fun Call.Factory.fromCallFactory(): HttpClient = toEngine().toClient()

/**
 * Each read returns a new factory whose lambda builds a fresh OkHttpClient; Java sees the getter
 * as factory().
 */
@get:JvmName("factory")
val default: HttpClientConfig.Factory get() = HttpClientConfig.Factory({ defaultClient() })
