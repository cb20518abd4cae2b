/*
 * A new screen starts in APS_IN_PROGRESS, with empty bonuses and no error message.
 */
package app.payment.confirm

data class ReplenishProcessingState(
    val processingStatus: ProcessingStatus = ProcessingStatus.APS_IN_PROGRESS,
    val bonuses: String = "",
    val errorMessage: String? = null,
)
