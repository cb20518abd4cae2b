/*
 * Holds shared constants for the logging module: keys with a UR- prefix, an environment-info key,
 * a facility value, a body symbol limit and a send interval.
 */
package ru.altavan.core_logger.impl.internal

object LoggingConst {
    const val UR_VERSION = "UR-Version"
    const val UR_DEVICE_ID = "UR-Device-Id"
    const val UR_DEVICE_MODEL = "UR-Device-Model"
    const val UR_OS = "UR-OS"
    const val UR_LATITUDE = "UR-Latitude"
    const val UR_LONGITUDE = "UR-Longitude"
    const val ENVIRONMENT_INFO = "Environment-Info"
    const val MAX_BODY_SYMBOLS = 3000
    const val FACILITY = "android"
    const val LOGGING_SEND_INTERVAL = 7500L
}
