/*
 * Polls from the given scope and asks the WebsocketConnection to connect whenever a token exists
 * and the checker reports no connection.
 */
package ru.altavan.base_websocket.impl

import auth.TokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.ConnectionChecker

internal class WebsocketInteractorImpl(
    private val connection: WebsocketConnection,
    private val tokenProvider: TokenProvider,
    private val connectionChecker: ConnectionChecker,
    coroutineScope: CoroutineScope
) {

    private var isDisposed = false

    init {
        // Every 5 seconds, until disposed: if a token is stored and the check fails, connect with that token
        coroutineScope.launch {
            while (!isDisposed) {
                val token = tokenProvider.getToken()
                if (!token.isNullOrEmpty()) {
                    if (!connectionChecker.isConnected()) {
                        connect(token.orEmpty())
                    }
                }
                // The delay comes after the check, so the first check runs at construction and
                // each later one about 5 seconds after the previous one ends.
                delay(5000L)
            }
        }
    }

    private suspend fun connect(token: String) {
        connection.connect()
    }
}
