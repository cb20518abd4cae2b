/*
 * Three overall rating levels, each bound to a fixed string value.
 */
package rent.feedback

enum class OverallRating(val value: String) {
    OVERALL_RATING_BAD("VEHICLE_FEEDBACK_RATING.BAD"),
    OVERALL_RATING_NORMAL("VEHICLE_FEEDBACK_RATING.NORMAL"),
    OVERALL_RATING_GOOD("VEHICLE_FEEDBACK_RATING.GOOD"),
}
