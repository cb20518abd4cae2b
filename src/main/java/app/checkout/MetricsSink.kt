package app.checkout

/**
 * Where the pay SDK's screens hand their shared metrics (MetricsReporter sends them through
 * MetricsPushEvent). No caller calls a member of it.
 */
interface MetricsSink
