/*
 * Describes one schedule row: its icon state, required title and value, and optional subtitle and
 * cashback.
 */
package wallet

class ScheduleEntry(
    val iconType: IconType,
    val title: String,
    val subtitle: String?,
    val value: String,
    val cashbackValue: String?
)
