package payment.autopay

/** Which auto-payments a commit covers: all of them, one on the balance or one on a schedule. */
enum class AutoPaymentMode { ALL, SINGLE_BALANCE, SINGLE_SCHEDULE }
