package ru.telvolin.analytics.sdk

/**
 * Uptime timestamps in milliseconds; every field is nullable so a partially measured start can
 * still be reported.
 */
public data class AppStartMetric(
    public val startUptimeMs: Long? = null,
    public val cpStartUptimeMs: Long? = null,
    public val sdkStartUptimeMs: Long? = null,
    public val firstFrameUptimeMs: Long? = null,
    /** Время начала первого рисования первого фрейма в мс */
    public val firstDrawStartUptimeMs: Long? = null,
    /** Время окончания первого рисования первого фрейма в мс */
    public val firstDrawEndUptimeMs: Long? = null,
    public val isFallbackStartTimeUsed: Boolean? = null,
    public val appStartType: String? = null,
)
