/*
 * Single-field state; copy(connectionState = ...) produces each transition.
 */
package valterex

internal data class ValteRexState(
    val connectionState: ConnectionState = ConnectionState.Processing
)
