/*
 * Contract for starting and restarting a websocket connection from coroutines.
 */
package ru.altavan.base_websocket.impl

interface WebsocketConnection {

    suspend fun connect()
    suspend fun reconnect()
}
