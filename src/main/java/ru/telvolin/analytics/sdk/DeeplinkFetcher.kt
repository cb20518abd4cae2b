/*
 * Runs a single GET for the deeplink URL on the helper's client, using the current config state.
 * It logs the HTTP status and returns a Response2 holding the status code, a success flag and the
 * location parsed from the body.
 */
package ru.telvolin.analytics.sdk

import android.net.TrafficStats
import android.net.Uri

import ru.telvolin.analytics.sdk.logger.Logger

class DeeplinkFetcher(
    private val networkHelper: NetworkHelper,
    private val rawUrl: String,
    private val uri: Uri
) {
    fun fetch(): Response2<LocationParams?> {
        // Tag this thread's network traffic for TrafficStats
        TrafficStats.setThreadStatsTag(1)

        val request = NetworkRequests.buildGetRequest(rawUrl, uri)
        val response = NetworkRequests.executeRequest(
            networkHelper.client,
            request,
            networkHelper.configProvider.getState()
        )

        val body = response?.body
        Logger.v("MTSA_NETWORK", "Status deeplink request:" + response?.code)

        // A null response gives code -1 and false. The flag is true whenever a body exists,
        // whatever the status, so a 404 with a body still reaches parseLocation.
        val result = Response2(
            response?.code ?: -1,
            response != null && body != null,
            body?.let { it.string().parseLocation() }
        )

        return result
    }
}
