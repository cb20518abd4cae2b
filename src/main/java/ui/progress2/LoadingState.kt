/*
 * Immutable pairing of an in-progress flag with the kind of progress shown.
 */
package ui.progress2

class LoadingState(val inProgress: Boolean, val progressType: ProgressType)
