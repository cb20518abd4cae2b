package cashback.payment

/** Where paying with cashback stands: still running, paid, or failed. */
enum class ProcessingStatus {
    IN_PROGRESS,
    SUCCESS,
    FAILED,
}
