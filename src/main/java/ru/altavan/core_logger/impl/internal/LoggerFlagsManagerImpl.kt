package ru.altavan.core_logger.impl.internal

import ru.altavan.core_logger.api.LoggerFlagsManager

/**
 * Keeps the app's lifecycle flags for logging in memory, for the life of the process.
 */
internal class LoggerFlagsManagerImpl : LoggerFlagsManager {

    private var isAppWasStopped: Boolean = false
    private var isAppWasPaused: Boolean = false

    override var startAppTimeStamp: Long? = null

    override fun getIsAppWasStopped(): Boolean = isAppWasStopped

    override fun setIsAppWasStopped(value: Boolean) {
        isAppWasStopped = value
    }

    override fun getIsAppWasPaused(): Boolean = isAppWasPaused

    override fun setIsAppWasPaused(value: Boolean) {
        isAppWasPaused = value
    }
}
