/*
 * Fetches the experiment configuration for a flow, and optionally a client, with a GET request to
 * the experiments endpoint. The request runs inside the helper's request executor. Only non-2xx
 * responses whose code is outside RETRY_STATUS_CODES are rejected. The response body is then
 * parsed from JSON into a feature map and a variant list. A missing response yields a Response2
 * with code -1.
 */
package ru.telvolin.analytics.sdk

import android.net.TrafficStats
import android.net.Uri
import okhttp3.Request
import org.json.JSONObject

internal class ExperimentsFetcher(
    private val userAgent: String?,
    private val flowId: String,
    private val clientId: String?,
    private val networkClient: NetworkHelper
) {

    suspend fun fetch(): Response2<ExperimentConfig?> {
        // Tags socket traffic from this thread for Android network statistics.
        TrafficStats.setThreadStatsTag(1)
        val request = Request.Builder().apply {
            val uri = Uri.Builder()
                .scheme("https")
                .authority("api.a.telvolin.ru")
                .appendEncodedPath("api/splta/experiments")
                .appendQueryParameter("flowId", flowId)
                .let { builder ->
                    if (clientId != null) {
                        // With a null clientId the query carries only flowId.
                        builder.appendQueryParameter("clientId", clientId)
                    } else {
                        builder
                    }
                }
                .build()

            url(uri.toString())
            // A null userAgent sends an empty header value.
            header("User-Agent", userAgent.orEmpty())
            addHeader("Content-Length", "0")
            get()
        }.build()

        // The block performs the call and builds the Result. The executor's return value is cast
        // back to that Result type.
        val result = networkClient.requestExecutor.sendRequest(request.url.toString()) {
            val callResult = NetworkRequests.executeSafely(networkClient.client, request)
            val callResponse = callResult.getOrNull()
            if (callResponse != null) {
                // Unsuccessful responses are still passed on when their code is an accepted one
                if (!callResponse.isSuccessful && !NetworkHelper.RETRY_STATUS_CODES.contains(callResponse.code)) {
                    // The body of a rejected response is closed, since it is never read.
                    callResponse.close()
                    Result.failure(IllegalStateException("Request failed with status code ${callResponse.code}"))
                } else {
                    // Such a response still reaches Response2 below, but with success false,
                    // because that flag needs isSuccessful.
                    Result.success(callResponse)
                }
            } else {
                // A failure without an exception gets a generic one.
                Result.failure(callResult.exceptionOrNull() ?: IllegalStateException("Request failed"))
            }
        } as Result<okhttp3.Response?>

        return result.getOrNull()?.let { response ->
            Response2(
                response.code,
                response.isSuccessful && response.body != null,
                response.body?.let { responseBody ->
                    val content = runCatching { JSONObject(responseBody.string()) }.getOrNull() ?: return@let null
                    val features = runCatching {
                        content.getJSONObject("features")
                    }.getOrNull()
                        ?.let { featuresJson ->
                            featuresJson.keys().asSequence().associateWith { key ->
                                (if (featuresJson.has(key)) featuresJson.get(key) else null).toString()
                            }
                        }

                    val variants = runCatching {
                        content.getJSONArray("variants")
                    }.getOrNull()
                        ?.let { array ->
                            (0 until array.length()).asSequence().map { i -> array.getLong(i) }.toList()
                        }

                    // Both parts are required. If either is missing or has the wrong type, data is
                    // null.
                    if (features != null && variants != null) {
                        ExperimentConfig(features, variants)
                    } else {
                        null
                    }
                }
            )
        } ?: Response2(
            -1,
            false,
            null
        )
    }
}
