package pdd

/**
 * Whether the traffic-rules (PDD) test is offered.
 */
interface FlagrRepository {
    fun isPddEnabled(): Boolean
}
