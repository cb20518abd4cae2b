/*
 * Immutable payment screen state: a processing status that starts in progress, and a bonuses text
 * that is empty by default.
 */
package bonus.payment

data class PaymentState(
    val processingStatus: PaymentUiStatus = PaymentUiStatus.IN_PROGRESS,
    val bonuses: String = ""
) {
    override fun toString(): String =
        "QpayProcessingState(processingStatus=$processingStatus, bonuses=$bonuses)"
}
