package app.bnpl.payment

/**
 * Each status is matched by its key through fromStatus, so every key must stay distinct regardless
 * of case.
 */
enum class PaymentStatus(val key: String) {
    EXECUTED("executed"),
    PLANNED("planned"),
    UNKNOWN("");

    companion object {
        // Case-insensitive match on the key; a null or unmatched status gives UNKNOWN
        @JvmStatic
        fun fromStatus(status: String?): PaymentStatus {
            val s = status?.lowercase()
            return entries.firstOrNull { s == it.key.lowercase() } ?: UNKNOWN
        }
    }
}
