package pdd

/**
 * Whether the traffic-rules (PDD) test is offered; PddAvailabilityChecker implements it.
 */
interface FlagrRepository {
    fun isPddEnabled(): Boolean
}
