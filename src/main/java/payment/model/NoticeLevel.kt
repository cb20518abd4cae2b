/*
 * Maps notice-level strings to constants.
 */
package payment.model

enum class NoticeLevel(val value: String) {
    INFO("info"),
    DONE("done"),
    WARNING("warning"),
    ERROR("error");

    companion object {
        /**
         * Null or unmatched input, such as "Warning", falls back to INFO.
         */
        @JvmStatic
        fun fromValue(type: String?) =
            values().firstOrNull { it.value == type } ?: INFO
    }
}
