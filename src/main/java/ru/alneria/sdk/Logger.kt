/*
 * Writes timestamped log lines to Android's system log and to an optional custom sink, each with
 * its own minimum level. init must run before any logging call, because options is lateinit. Each
 * public method passes its text to write, which filters by level, prefixes a level letter and the
 * UTC time, and then dispatches to one or both outputs.
 */
package ru.alneria.sdk

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import ru.alneria.sdk.platform.LogLevel
import ru.alneria.sdk.platform.LogMessage
import ru.alneria.sdk.platform.LogOptions

object Logger {
    private const val TAG = "dgis"
    private lateinit var options: LogOptions
    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared instance is synchronized on it.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun init(options: LogOptions) {
        // Without a custom sink, the custom level is forced to OFF, which turns custom output off.
        this.options = if (options.customSink == null) options.copy(customLevel = LogLevel.OFF) else options
    }

    private fun write(level: LogLevel, message: String) {
        val forSystem = level.value >= options.systemLevel.value
        val forCustom = level.value >= options.customLevel.value
        // A message that neither threshold accepts returns before any formatting is done.
        if (!forSystem && !forCustom) {
            return
        }
        val time = synchronized(dateFormatter) { dateFormatter.format(Calendar.getInstance().time) }
        val fullMessage = "${level.toChar()} $time UTC: $message"
        if (forSystem) {
            Log.println(level.toAndroid(), TAG, fullMessage)
        }
        if (forCustom) {
            options.customSink?.write(LogMessage(level, fullMessage, "Unknown", 0))
        }
    }

    fun e(message: String) = write(level = LogLevel.ERROR, message = message)

    fun i(message: String) = write(level = LogLevel.INFO, message = message)

    fun v(message: String) = write(level = LogLevel.VERBOSE, message = message)

    fun w(message: String) = write(level = LogLevel.WARNING, message = message)

    /**
     * Appends the throwable's toString after a colon, giving a line such as "load failed:
     * java.io.IOException: timeout".
     */
    fun e(message: String, e: Throwable) {
        write(level = LogLevel.ERROR, message = "$message: $e")
    }

    fun w(message: String, e: Throwable) {
        write(level = LogLevel.WARNING, message = "$message: $e")
    }
}

private fun LogLevel.toAndroid(): Int = when (this) {
    LogLevel.VERBOSE -> Log.VERBOSE
    LogLevel.INFO -> Log.INFO
    LogLevel.WARNING -> Log.WARN
    // FATAL and OFF have no Android priority of their own, so both map to ERROR.
    LogLevel.ERROR, LogLevel.FATAL, LogLevel.OFF -> Log.ERROR
}

private fun LogLevel.toChar(): Char = when (this) {
    LogLevel.VERBOSE -> 'V'
    LogLevel.INFO -> 'I'
    LogLevel.WARNING -> 'W'
    LogLevel.ERROR -> 'E'
    LogLevel.FATAL -> 'F'
    LogLevel.OFF -> '-'
}
