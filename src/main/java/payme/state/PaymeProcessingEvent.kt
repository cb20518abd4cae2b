package payme.state

/** What the Payme processing screen sends to its view model: start the payment, close, done after success, retry after a failure. */
sealed class PaymeProcessingEvent {
    data object Start : PaymeProcessingEvent()
    data object Close : PaymeProcessingEvent()
    data object Done : PaymeProcessingEvent()
    data object Retry : PaymeProcessingEvent()
}
