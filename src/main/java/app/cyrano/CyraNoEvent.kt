/*
 * Sealed input event type; CyraNoViewModel.onEvent handles every case exhaustively.
 */
package app.cyrano

sealed interface CyraNoEvent
