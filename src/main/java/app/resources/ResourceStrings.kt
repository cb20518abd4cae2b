package app.resources

/**
 * String resource ids for the tariff period words (minute, half hour, hour, day).
 */
object ResourceStrings {
    val minute: Int = R.string.minute
    val halfHour: Int = R.string.halfHour
    val hour: Int = R.string.hour
    val day: Int = R.string.day
}
