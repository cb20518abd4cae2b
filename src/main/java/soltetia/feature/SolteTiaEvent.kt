package soltetia.feature

/** Events of the daily pass status sheet. */
internal sealed class SolteTiaEvent {
    /** The sheet is shown again: reload the pass. */
    object OnResume : SolteTiaEvent()
}
