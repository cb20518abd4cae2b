package app.checkout

import app.sharedata.ShareDataRepository

/**
 * Metrics sink holding the event sender and the shared data repository.
 */
class MetricsReporter(
    private val metricsPushEvent: MetricsPushEvent,
    private val shareDataRepository: ShareDataRepository,
) : MetricsSink
