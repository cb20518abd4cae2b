package payment.scoring

/**
 * One scoring option: an allowed flag plus a nullable list of schedules.
 */
class ScoringOption(
    val isAllowed: Boolean,
    val tariffs: List<ScheduleContainer>?
)
