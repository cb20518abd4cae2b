package ru.telvolin.analytics.sdk

/**
 * The sums the three emitters share: when a send may start, how many events one request takes,
 * the retry back-off and which fetched events were lost.
 */
internal object EmitterMath {

    /** The first retry waits minDelay; each further one doubles the last delay, up to maxDelay. */
    fun nextDelay(lastDelay: Long?, minDelay: Long, maxDelay: Long): Long =
        if (lastDelay == null) minDelay else (lastDelay * 2).coerceIn(minDelay, maxOf(minDelay, maxDelay))

    fun retryTime(delay: Long, now: Long): Long = now + delay

    /** Events per request: the forced size once the backlog reaches its limit; halved after a 413. */
    fun chunkSize(oversize: Variant, config: Configuration2, eventsLeft: Int): Int {
        val base = if (eventsLeft >= config.forceBatchSizeEventsLimit) config.forcedBatchSize.batchSize else config.batchSize.batchSize
        return when (oversize) {
            is Variant.First -> 1
            is Variant.Second -> maxOf(1, base / 2)
            else -> base
        }
    }

    /** A request too large steps the size down (Third, Second, First); a normal one resets it. */
    fun nextOversizeState(current: Variant, tooBig: Boolean): Variant = when {
        !tooBig -> Variant.Third.instance
        current is Variant.Third -> Variant.Second.instance
        else -> Variant.First.instance
    }

    /** A send may start when the emitter waits, traffic is on, and a batch is full or idle is over. */
    fun canSend(count: Int, idleFinished: Boolean, state: EmitterState, config: Configuration2, network: NetworkConnectionType, minCount: Int): Boolean =
        state is EmitterState.EmitterReady && config.networkTrafficEnabled && network !is NetworkConnectionType.NetworkUnknown &&
            (count >= minCount || (count > 0 && idleFinished))

    /** A blocked request waits min at first, then twice as long each time (capped), plus up to a tenth more. */
    fun jitteredDelay(previousDelay: Long?, min: Long, max: Long): Long =
        nextDelay(previousDelay, min, max) + kotlin.random.Random.nextLong(min / 10 + 1)

    /** Events fetched but in neither the sent nor the not-sent list. */
    fun lostEvents(all: List<EmitterEvent>, sentIds: List<Long>, notSentIds: List<Long>): List<EmitterEvent> =
        all.filter { it.eventId !in sentIds && it.eventId !in notSentIds }
}
