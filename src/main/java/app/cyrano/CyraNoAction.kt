/*
 * Sealed marker type for side effects emitted by CyraNoViewModel.
 */
package app.cyrano

sealed interface CyraNoAction
