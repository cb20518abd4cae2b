package ru.alneria.sdk.positioning.radar.internal

/**
 * Failure side of a geolocation call: known HTTP statuses get their own cases, other statuses go
 * to UnexpectedError and thrown exceptions to NetworkError.
 */
sealed class RadarApiResponseError {

    /** the service answered 400; carries the error description from the response body */
    data class BadRequest(val description: String) : RadarApiResponseError()

    /** the service answered 429: too many requests */
    object RateLimitExceeded : RadarApiResponseError()

    /** the service answered 503 */
    object ServiceUnavailable : RadarApiResponseError()

    /** the service answered 402: no quota left */
    object QuotaExceeded : RadarApiResponseError()

    /** the service answered 403: the API key was rejected */
    object InvalidApiKey : RadarApiResponseError()

    /** any other HTTP status code, with the raw response body */
    data class UnexpectedError(val code: Int, val message: String?) : RadarApiResponseError()

    /** the request or the parsing of its response threw an exception */
    data class NetworkError(val throwable: Throwable) : RadarApiResponseError()
}
