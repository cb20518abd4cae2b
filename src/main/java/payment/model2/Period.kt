/*
 * Enum of day, week, month and year periods plus UNKNOWN, each with a private string.
 */
package payment.model2

enum class Period(private val value: String) {
    DAY("day"),
    WEEK("week"),
    MONTH("month"),
    YEAR("year"),
    UNKNOWN("");

    companion object
}
