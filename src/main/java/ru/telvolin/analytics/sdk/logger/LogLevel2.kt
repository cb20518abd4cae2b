package ru.telvolin.analytics.sdk.logger

/**
 * Logging level
 */
enum class LogLevel2(val level: Int) {

    /**
     * `VERBOSE` logging level.
     */
    VERBOSE(0),

    /**
     * `DEBUG` logging level.
     */
    DEBUG(1),

    /**
     * `WARNING` logging level.
     */
    WARNING(2),

    /**
     * `ERROR` logging level.
     */
    ERROR(3),

    /**
     * Disabled logging level.
     */
    OFF(4)
}
