package cashback.payment

/** Taps on the cashback payment screen: confirming a success, or dismissing a failure. */
sealed class ProcessingEvent {
    data object Retry : ProcessingEvent()

    data object Dismiss : ProcessingEvent()
}
