/*
 * Records the timing of the first draw on the tracker. runUpdate stores the draw start offset from
 * startUptimeMs, then posts a task at the front of the main queue that stores the end offset in
 * _performanceData.
 */
package ru.telvolin.analytics.sdk

internal class DrawCallback(
    val tracker: AppVisibilityTracker,
) : () -> Unit {

    override fun invoke() = runUpdate()

    fun runUpdate() {
        // atomic check-and-set means only the first draw is recorded
        if (tracker.isInitialized.compareAndSet(false, true)) {
            val drawStart = tracker.upTimeSource.getTime().absoluteDifference(tracker.startUptimeMs)

            // Calling copy through a null _performanceData leaves it null, so no timing is kept
            // then.
            tracker._performanceData = tracker._performanceData?.copy(firstDrawStartUptimeMs = drawStart)

            tracker.mainHandler.postAtFrontOfQueue(updateLastSeen(tracker))
        }
    }

    companion object {
        private fun updateLastSeen(data: AppVisibilityTracker): () -> Unit {
            return {
                val drawEnd = data.upTimeSource.getTime().absoluteDifference(data.startUptimeMs)
                data._performanceData = data._performanceData?.copy(firstDrawEndUptimeMs = drawEnd)
            }
        }
    }
}
