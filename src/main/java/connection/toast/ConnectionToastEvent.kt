/*
 * Events the connection toast sends its store: host start, host stop, GPS tap.
 */
package connection.toast

sealed class ConnectionToastEvent {
    object OnStart : ConnectionToastEvent()
    object OnStop : ConnectionToastEvent()
    object OnGpsToastClicked : ConnectionToastEvent()
}
