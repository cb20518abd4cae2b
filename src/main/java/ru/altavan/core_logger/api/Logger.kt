/*
 * Creates log entries at info, warn and error level. Each suspend call returns a Loggable that the
 * caller extends with fields and then sends, as the WebView client does.
 */
package ru.altavan.core_logger.api

public interface Logger {

    public suspend fun createInfoLog(message: String): Loggable

    public suspend fun createInfoLog(message: String, errorMessage: String): Loggable

    public suspend fun createWarnLog(message: String): Loggable

    public suspend fun createWarnLog(message: String, errorMessage: String): Loggable

    public suspend fun createErrorLog(message: String, errorMessage: String): Loggable

    public suspend fun createErrorLog(message: String, throwable: Throwable): Loggable
}
