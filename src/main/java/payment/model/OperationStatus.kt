/*
 * Maps status strings to constants. Null or an unmatched value, such as "failed", yields EXECUTED.
 */
package payment.model

enum class OperationStatus(val status: String) {
    IN_PROGRESS("inProgress"),
    EXECUTED("executed");

    companion object {
        @JvmStatic
        fun fromStatus(status: String?) =
            entries.firstOrNull { it.status == status } ?: EXECUTED
    }
}
