/*
 * Logging sink with one method per severity, each taking a tag, such as a Tags constant, and a
 * message; e has a second overload that takes an optional Throwable instead of varargs.
 */
package ru.telvolin.analytics.sdk.logger

interface LoggerDelegate {

    fun d(tag: String, msg: String, vararg args: Any?)

    fun e(tag: String, msg: String, vararg args: Any?)

    fun e(tag: String, msg: String, t: Throwable? = null)

    fun v(tag: String, msg: String, vararg args: Any?)

    fun w(tag: String, msg: String, vararg args: Any?)

    @Deprecated(
        message = "\n            Please use: ru.telvolin.analytics.sdk.logger.LogLevel2.\n            Change LogLevel2 via ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2\n        "
    )
    var logLevel: LogLevel
}
