/*
 * Marker interface with no members; it gives payment repositories a shared type.
 */
package app.checkout

internal interface PaymentMarker
