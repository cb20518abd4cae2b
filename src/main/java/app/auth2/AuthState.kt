package app.auth2

import Jc.c_2

/**
 * Each state holds its own HTTP client, so Koin can give each client its own binding.
 */
sealed class AuthState {

    data class NotAuthorized(val httpClient: c_2) : AuthState()

    data class Authorized(val httpClient: c_2) : AuthState()

    data class ThirdParty(val httpClient: c_2) : AuthState()
    data class ThirdPartyWithoutLogs(val httpClient: c_2) : AuthState()

    data class WebSocket(val httpClient: c_2) : AuthState()
}
