/*
 * Four states of a connection flow; ValteRexState starts at Processing.
 */
package valterex

internal enum class ConnectionState {
    Processing,
    Success,
    Verification,
    AgeRestricted
}
