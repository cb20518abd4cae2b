/*
 * Gives read and write access to the app's stopped and paused flags and to a nullable app start
 * timestamp.
 */
package ru.altavan.core_logger.api

public interface LoggerFlagsManager {

    public fun getIsAppWasStopped(): Boolean
    public fun setIsAppWasStopped(value: Boolean)
    public fun getIsAppWasPaused(): Boolean
    public fun setIsAppWasPaused(value: Boolean)
    public var startAppTimeStamp: Long?
}
