/*
 * Runs a request lambda per tag and, after a failure, blocks that tag for a backoff window
 * measured on the uptime clock. The block end time goes to the key-value store, while the last
 * delay stays in a companion map shared by every instance. A success clears both.
 */
package ru.telvolin.analytics.sdk

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

public class EventSender(
    private val blockedRequestDao: KeyValueStore,
    private val upTimeSource: UptimeClock
) : RequestSender {

    private companion object {
        private val MIN_BLOCK_MS = 30.seconds.inWholeMilliseconds
        private val MAX_BLOCK_MS = 4.hours.inWholeMilliseconds

        /** The last backoff delay per tag, kept in memory; a success clears it. */
        private val lastDelays = java.util.concurrent.ConcurrentHashMap<String, Long>()
    }

    override suspend fun sendRequest(tag: String, requestLambda: ExecuteRequestLambda): Result<ExecuteRequestResult?> {
        return runCatching {
            val currentTime = upTimeSource.getTime()
            val request = blockedRequestDao.loadValue(tag) as BlockedRequest?

            val blockUntil = request?.blockUntil ?: 0L

            // While the tag is blocked, the lambda is not run, and the failure message gives the
            // remaining milliseconds.
            if (currentTime < blockUntil) {
                return Result.failure(Exception("Request is blocked until ${blockUntil - currentTime} ms"))
            }

            val result = requestLambda.executeRequest()

            when {
                result.isSuccess -> {
                    blockedRequestDao.removeValue(tag)
                    lastDelays.remove(tag)
                    return result
                }

                result.isFailure -> {
                    // The previous delay is passed into the backoff, so each failure doubles it.
                    val delay = EmitterMath.jitteredDelay(lastDelays[tag], MIN_BLOCK_MS, MAX_BLOCK_MS)
                    lastDelays[tag] = delay
                    // For example, a failure at uptime 1000 with a delay of 30000 blocks the tag
                    // until 31000.
                    val newBlockUntil = currentTime + delay

                    blockedRequestDao.storeValue(BlockedRequest(tag, newBlockUntil))
                    // error throws, so runCatching turns it into a failed Result carrying the
                    // absolute block time.
                    error("Request is blocked until $newBlockUntil ms")
                }

                else -> error("Unexpected result: $result")
            }
        }
    }
}
