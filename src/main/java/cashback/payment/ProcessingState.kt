package cashback.payment

/** The cashback payment screen: the amount being paid, where the payment stands and its message. */
data class ProcessingState(
    val amount: String = "",
    val status: ProcessingStatus = ProcessingStatus.IN_PROGRESS,
    val message: String? = null,
)
