package ru.telvolin.analytics.sdk

/**
 * Lays an incoming config over the current one: the incoming values win, and the nullable
 * endpoint and logger delegate keep the current ones when the incoming config leaves them null.
 */
internal object ConfigMerger {

    fun merge(current: Configuration2, update: Configuration2): Configuration2 =
        update.copy(
            endPoint = update.endPoint ?: current.endPoint,
            loggerDelegate = update.loggerDelegate ?: current.loggerDelegate
        )
}
