/*
 * The level and the delegate are held in volatile fields, so a change made on one thread is seen
 * by the next log call on any other. Logcat output is filtered by level, while the delegate gets
 * every message whatever the level.
 */
package ru.telvolin.analytics.sdk.logger

import android.util.Log

/**
 * The SDK's logger: writes to logcat at or above the configured level and hands each message on
 * to the delegate set through the config.
 */
object Logger {

    @Volatile
    private var delegate: LoggerDelegate? = null

    @Volatile
    private var logLevel: LogLevel2 = LogLevel2.OFF

    @JvmStatic
    fun setDelegate(delegate: LoggerDelegate?) {
        this.delegate = delegate
    }

    @JvmStatic
    fun setLogLevel(level: LogLevel2) {
        logLevel = level
    }

    /**
     * OFF is checked apart from the comparison, so it silences logcat whatever its level number
     * is.
     */
    private fun enabled(level: LogLevel2): Boolean = level.level >= logLevel.level && logLevel != LogLevel2.OFF

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, message: String, t: Throwable? = null) {
        if (enabled(LogLevel2.VERBOSE)) Log.v(tag, message, t)
        // The delegate's verbose call gets no throwable, unlike its error call.
        delegate?.v(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        if (enabled(LogLevel2.DEBUG)) Log.d(tag, message)
        delegate?.d(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        if (enabled(LogLevel2.WARNING)) Log.w(tag, message)
        delegate?.w(tag, message)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, t: Throwable? = null) {
        if (enabled(LogLevel2.ERROR)) Log.e(tag, message, t)
        delegate?.e(tag, message, t)
    }
}
