/*
 * Closed event hierarchy whose only case is the object OnTakeMore.
 */
package dratalio.state2

sealed class ScreenEvent {
    data object OnTakeMore: ScreenEvent()
}
