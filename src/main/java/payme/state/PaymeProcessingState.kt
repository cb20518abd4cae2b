/*
 * Payment screen state: the status starts as IN_PROGRESS, and bonuses holds the amount as text.
 */
package payme.state

data class PaymeProcessingState(
    val processingStatus: PaymeProcessingStatus = PaymeProcessingStatus.IN_PROGRESS,
    val bonuses: String = "",
)
