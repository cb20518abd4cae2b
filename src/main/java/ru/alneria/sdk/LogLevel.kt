/*
 * Ranks log levels by an integer, from VERBOSE (0) up to OFF (5).
 */
package ru.alneria.sdk

/**
 * Уровни логирования.
 */
public enum class LogLevel(public val `value`: Int) {
    VERBOSE(0),

    INFO(1),

    WARNING(2),

    ERROR(3),

    FATAL(4),

    OFF(5);

    public companion object
}
