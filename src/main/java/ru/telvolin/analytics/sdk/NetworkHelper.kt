/*
 * Runs the SDK's HTTP calls: sending event payloads, cookie matching, and deeplink and experiment
 * fetches. The two blocking calls build their request from the current state of configProvider and
 * execute it through the shared client. Each reduces the reply to a Response2 whose code is -1
 * when no response came back. The suspend fetches move work onto the provider's dispatcher and
 * hand this helper to a fetcher object, which can then call back into it.
 */
package ru.telvolin.analytics.sdk

import android.net.TrafficStats
import android.net.Uri
import java.net.HttpURLConnection
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.telvolin.analytics.sdk.logger.Logger

public class NetworkHelper(
    internal val configProvider: EventStateHolder,
    private val comboTrustManager: HostTrustManager,
    sslSocketFactory: SSLSocketFactory,
    sslPinningInterceptor: Interceptor,
    internal val client: OkHttpClient,
    private val clientDisabledRedirects: OkHttpClient,
    private val dispatchers: DispatcherProvider,
    internal val requestExecutor: RequestSender,
) : NetworkApi {

    internal companion object {
        /**
         * Only timeouts and server errors are listed; any other 4xx status is left out.
         */
        internal val RETRY_STATUS_CODES = listOf(
            HttpURLConnection.HTTP_CLIENT_TIMEOUT, // 408
            HttpURLConnection.HTTP_INTERNAL_ERROR, // 500
            HttpURLConnection.HTTP_BAD_GATEWAY, // 502
            HttpURLConnection.HTTP_UNAVAILABLE, // 503
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT, // 504
        )
    }

    override fun parseResponseBody(
        payload: EventRequestPayload,
        endpoint: String?,
    ): Response2<*> {
        // Tags this thread's socket traffic with 1 so that Android traffic statistics count it
        // under that tag.
        TrafficStats.setThreadStatsTag(1)
        val requestSend = NetworkRequests.buildPostRequest(payload, endpoint, configProvider.getState())
        val responseSend = NetworkRequests.executeWithFailureHandler(
            client,
            requestSend,
            configProvider.getState(),
            SendErrorLogger,
        )

        Logger.v("MTSA_NETWORK", "Status send data:${responseSend?.code}")
        // The reply counts as a success only if its status is successful and it has a body. The
        // body is never read, so the response is closed once the result is built.
        val result = Response2<Any>(
            responseSend?.code ?: -1,
            responseSend?.isSuccessful == true &&
                    responseSend.body != null,
        )
        responseSend?.close()
        return result
    }

    override fun executeRequest(currentMatchingId: String?, endpoint: String?): Response2<*> {
        TrafficStats.setThreadStatsTag(1)
        val responseCookieMatching = NetworkRequests.executeRequest(
            client,
            NetworkRequests.buildCookieRequest(currentMatchingId, endpoint, configProvider.getState()),
            configProvider.getState(),
        )

        val body = responseCookieMatching?.body

        Logger.v("MTSA_NETWORK", "Status cookie matching:${responseCookieMatching?.code}")
        return Response2(
            responseCookieMatching?.code ?: -1,
            responseCookieMatching?.isSuccessful == true &&
                    body != null,
            body?.let { it.parseMaId() },
        )
    }

    public override suspend fun fetchWithUri(journeyId: String?, rawUrl: Uri): Any? {
        // A null journeyId is passed on as an empty string.
        return withContext(dispatchers.getDispatcher(),
            { DeeplinkFetcher(this@NetworkHelper, journeyId ?: "", rawUrl).fetch() }
        )
    }

    public override suspend fun fetchWithParams(flowId: String?, urlString: String, installId: String?): Any? {
        return withContext(dispatchers.getDispatcher(),
            { ExperimentsFetcher(
                flowId,
                urlString,
                installId,
                this@NetworkHelper
            ).fetch() }
        )
    }
}
