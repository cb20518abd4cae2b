/*
 * Five sealed cases, each wrapping an HttpClient; the Koin module resolves NotAuthorized directly
 * to take its client, and a when over AuthState can be exhaustive.
 */
package app.auth2

import io.ktor.client.HttpClient

sealed class AuthState {

    data class NotAuthorized(val httpClient: HttpClient) : AuthState()

    data class Authorized(val httpClient: HttpClient) : AuthState()

    data class ThirdParty(val httpClient: HttpClient) : AuthState()
    data class ThirdPartyWithoutLogs(val httpClient: HttpClient) : AuthState()

    data class WebSocket(val httpClient: HttpClient) : AuthState()
}
