/*
 * sends a geolocation request to the radar service and turns each HTTP outcome into a typed
 * result. The request is serialized to JSON on the caller's context, then the post runs on the IO
 * dispatcher with a URL and headers fixed at construction. A 200 or 204 becomes a success, known
 * error statuses become their matching error objects, and anything thrown inside the request block
 * becomes a NetworkError.
 */
package ru.alneria.sdk.positioning.radar.internal

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import ru.alneria.sdk.Logger
import ru.alneria.sdk.Result
import ru.alneria.sdk.globalApplicationContext
import ru.alneria.sdk.positioning.radar.RadarApiHttpClient

internal class RadarGeolocationClient(
    apiKey: String,
    baseUrl: String,
    appId: String?,
    private val httpClient: RadarApiHttpClient,
) {

    /**
     * read once at construction, so globalApplicationContext must already be set whenever appId is
     * null.
     */
    private val xAppId = appId ?: globalApplicationContext.packageName

    /**
     * yields baseUrl/v2/geolocation?key=apiKey, with the segments and key encoded by the Uri
     * builder; any path already in baseUrl stays before v2.
     */
    private val url = Uri.parse(baseUrl)
        .buildUpon()
        .appendPath("v2")
        .appendPath("geolocation")
        .appendQueryParameter("key", apiKey)
        .build()
        .toString()

    private val headers = mapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json",
        "X-App-Id" to xAppId,
    )

    suspend fun getGeolocation(request: RadarRequest): Result<RadarResponse, RadarApiResponseError> {
        // encoding runs outside the try block, so a serialization failure reaches the caller
        // instead of becoming a NetworkError.
        val requestBody = Json.encodeToString(RadarRequest.serializer(), request)
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.post(url, requestBody, headers)
                Logger.v("RADAR: ${response.code} received.")
                when (response.code) {
                    200 -> {
                        val responseBody =
                            Json.decodeFromString<RadarResponse>(response.body)
                        Logger.v("RADAR message: ${responseBody.state}")
                        Result.Success(responseBody)
                    }

                    // a 204 has no body to decode, so the response is built locally with a fixed
                    // state and the 204 code.
                    204 -> {
                        Logger.v("RADAR message: geoposition_is_not_located")
                        Result.Success(RadarResponse("geoposition_is_not_located", response.code))
                    }

                    // the 400 body must parse as RadarResponse; if it does not, the catch reports
                    // a NetworkError rather than BadRequest.
                    400 -> {
                        val responseBody =
                            Json.decodeFromString<RadarResponse>(response.body)
                        Logger.v("RADAR message: ${responseBody.error?.description ?: responseBody.state}")
                        Result.Failure(
                            RadarApiResponseError.BadRequest(
                                responseBody.error?.description ?: "Bad request"
                            )
                        )
                    }

                    429 -> {
                        Logger.w("RADAR message: failure: rate limit exceeded")
                        Result.Failure(RadarApiResponseError.RateLimitExceeded)
                    }

                    503 -> {
                        Logger.w("RADAR message: failure: service unavailable")
                        Result.Failure(RadarApiResponseError.ServiceUnavailable)
                    }

                    402 -> {
                        Logger.w("RADAR message: quota exceeded")
                        Result.Failure(RadarApiResponseError.QuotaExceeded)
                    }

                    403 -> {
                        Logger.w("RADAR message: invalid api key")
                        Result.Failure(RadarApiResponseError.InvalidApiKey)
                    }

                    else -> {
                        Logger.w("RADAR message: failure: unexpected error")
                        Result.Failure(RadarApiResponseError.UnexpectedError(response.code, response.body))
                    }
                }
            } catch (e: Exception) {
                Logger.w("RADAR message: failure: unexpected network error")
                Result.Failure(RadarApiResponseError.NetworkError(throwable = e))
            }
        }
    }
}
