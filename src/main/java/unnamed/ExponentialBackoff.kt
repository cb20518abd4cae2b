/*
 * Produces growing retry delays with random jitter. Each nextDelay call advances an internal
 * attempt counter, and reset starts the sequence over.
 */
package unnamed

import kotlin.math.pow
import kotlin.random.Random

class ExponentialBackoff(
    private val initialDelay: Long = 1000, // Initial delay
    private val maxDelay: Long = 60000,    // Maximum delay
    private val factor: Double = 2.0,       // Factor to increase the delay
    private val jitter: Double = 0.1       // Relative random jitter
) {
    private var attemptCount = 0

    fun nextDelay(): Long {
        // With the defaults, attempts 0, 1 and 2 give 1000, 2000 and 4000 ms, and from attempt 6
        // on (64000) the cap of 60000 applies.
        val delay = (initialDelay * factor.pow(attemptCount.toDouble())).toLong().coerceAtMost(maxDelay)
        // Jitter shifts the delay by up to ±10%, and the result is then floored at initialDelay.
        val jitterValue = (delay * jitter * (Random.nextDouble() * 2 - 1)).toLong()
        attemptCount++
        return (delay + jitterValue).coerceAtLeast(initialDelay)
    }

    fun reset() {
        attemptCount = 0
    }
}
