/*
 * Closed set of user actions: close, plus verification and connection, each with a separate
 * browser variant.
 */
package app.velvitix

sealed class VelviTixEvent {
    data object OnCLoseClicked : VelviTixEvent()
    data object OnCyviRioVerificationClicked : VelviTixEvent()
    data object OnCyviRioBrowserVerificationClicked : VelviTixEvent()
    data object OnCyviRioConnectionClicked : VelviTixEvent()
    data object OnCyviRioBrowserConnectionClicked : VelviTixEvent()
}
