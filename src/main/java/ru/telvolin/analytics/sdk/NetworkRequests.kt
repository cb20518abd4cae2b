/*
 * Builds and runs the SDK's HTTP requests over OkHttp. The build functions turn a configuration's
 * endpoints and flowId into Requests: a protobuf POST of event bytes, a GET with no body, and an
 * empty POST that may carry an ma_id cookie. createClientBuilder sets timeouts, TLS and
 * interceptors. The execute functions run a call synchronously and turn any thrown error into null
 * or a failed Result.
 */
package ru.telvolin.analytics.sdk

import android.net.Uri
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.EMPTY_REQUEST
import okhttp3.logging.HttpLoggingInterceptor
import ru.telvolin.analytics.sdk.logger.Logger

// Класс, отвечающий за создание и выполнение сетевых запросов
object NetworkRequests {
    /**
     * One shared interceptor that logs full bodies; it is added to a client only when
     * loggingEnabled is true.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    fun buildPostRequest(
        request: EventRequestPayload,
        userAgent: String?,
        configuration: Configuration2
    ): Request {
        val builder = Request.Builder()
        // Keeps the endpoint's existing query and appends flowId, URL-encoded; for example, an
        // endpoint ending in ?a=1 with flowId f becomes ?a=1&flowId=f.
        val uri =
            Uri.parse(configuration.endPoint).buildUpon().apply {
                appendQueryParameter("flowId", configuration.flowId)
            }.build()
        val requestBody = request.bytes.toRequestBody()
        builder.url(uri.toString())
        // A null userAgent sends an empty User-Agent header rather than leaving the header out.
        builder.header("User-Agent", userAgent ?: "")
            .addHeader("Content-Type", "application/x-protobuf")
            .post(requestBody)
        val httpRequest = builder.build()
        return httpRequest
    }

    fun buildGetRequest(
        userAgent: String?,
        uri: Uri
    ): Request {
        val builder = Request.Builder()
        builder.url(uri.toString())
            .header("User-Agent", userAgent ?: "")
            .addHeader("Content-Length", "0")
            .get()
        val httpRequest = builder.build()
        return httpRequest
    }

    // Создает и настраивает OkHttpClient.Builder с учетом настроек SSL и интерцепторов
    fun createClientBuilder(
        hostTrustManager: ApiSettings,
        sslSocketFactory: SSLSocketFactory,
        sslPinningInterceptor: Interceptor,
        loggingEnabled: Boolean,
        followRedirects: Boolean = true
    ): OkHttpClient.Builder {
        // Connect and read timeouts are fixed at 20 seconds, and followRedirects defaults to true.
        val clientBuilder =
            OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, hostTrustManager)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .followRedirects(followRedirects)

        if (loggingEnabled) {
            clientBuilder.addInterceptor(loggingInterceptor)
        }

        // Added after the logging interceptor, so the logging interceptor sees each request first.
        clientBuilder.addInterceptor(sslPinningInterceptor)
        return clientBuilder
    }

    // Строит POST-запрос для куки-матчинга
    fun buildCookieRequest(
        userAgent: String?,
        maId: String?,
        configuration: Configuration2
    ): Request {
        val builder = Request.Builder()
        val uri =
            Uri.parse(configuration.cookieMatchingEndPoint).buildUpon()
                .apply {
                    appendQueryParameter("flowId", configuration.flowId)
                }.build()
        builder.url(uri.toString())
            .header("User-Agent", userAgent ?: "")

        // The Cookie header is set only when maId is non-null, in the form ma_id=<value>.
        maIdCookie(maId)?.let { builder.header("Cookie", it) }
        builder.addHeader("Content-Length", "0")
            .post(EMPTY_REQUEST)
        val httpRequest = builder.build()
        return httpRequest
    }

    // Выполняет запрос, возвращает null в случае ошибки
    fun executeRequest(
        client: OkHttpClient,
        request: Request,
        configuration: Configuration2
    ): Response? = executeWithFailureHandler(client, request, configuration, FailureHandler)

    /**
     * Any Throwable from the log call or from execute goes to onFailure and yields null. A
     * Response is returned whatever its status code, and the caller must close it.
     */
    fun executeWithFailureHandler(
        client: OkHttpClient,
        request: Request,
        configuration: Configuration2,
        onFailure: (Throwable) -> Unit
    ): Response? {
        val result =
            runCatching {
                Logger.d("MTSA_NETWORK", "Send data for flowId:" + configuration.flowId.maskDefault())
                client.newCall(request).execute()
            }
        result.onFailure(onFailure)
        return result.getOrNull()
    }

    /**
     * The same blocking call without logging or a handler; any failure is kept in the Result for
     * the caller.
     */
    internal fun executeSafely(
        client: OkHttpClient,
        request: Request
    ): Result<Response> =
        runCatching { client.newCall(request).execute() }

    private fun maIdCookie(maId: String?): String? = if (maId != null) "ma_id=$maId" else null
}
