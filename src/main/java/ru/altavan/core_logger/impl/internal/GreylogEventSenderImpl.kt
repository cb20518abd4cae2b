/*
 * Builds event log entries for the logger's backend and hands them to LoggingInteractor.
 * sendEventLog assembles every entry, while failLoginLog and sendOpenScreenEventLog only choose
 * its type, action and value. All three therefore share the same device, user and location fields,
 * read at the moment of the call.
 */
package ru.altavan.core_logger.impl.internal

import android.app.Application
import app.config.UserSessionStorage
import app.gps.MapCoordinatesProvider
import app.util3.DeviceIdProvider
import app.util3.FeatureCheck
import device.DeviceInfo
import java.util.UUID
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_logger.api.GreylogConst
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.core_logger.impl.entity.EventLoggingEntity
import ru.altavan.core_logger.impl.entity.LoggingType

/**
 * Sends event logs (EventLoggingEntity) through LoggingInteractor, with the same device, app and
 * location fields as LoggerImpl's logs.
 */
@Suppress("DEPRECATION")
internal class GreylogEventSenderImpl(
    private val userSessionStorage: UserSessionStorage,
    private val locationProvider: MapCoordinatesProvider,
    private val application: Application,
    private val loggerInteractor: LoggingInteractor,
    private val versionName: String,
) : GreylogEventSender {

    override suspend fun sendEventLog(logType: String, action: String, value: String, message: String) {
        // With no known position, the entry still carries a location: the default coordinates.
        val coordinates = locationProvider.getMapCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES
        // Each entry gets a new random id and the current time string, and the phone number field
        // keeps only the digits of what getCulture returns.
        loggerInteractor.sendEventLog(
            EventLoggingEntity(
                id = UUID.randomUUID().toString(),
                date = TimeUtils.getCurrentDateString(),
                level = LEVEL_INFO,
                phoneNumber = userSessionStorage.getCulture().filter { it.isDigit() },
                osVersion = DeviceInfo.runtimeVersion(),
                appVersion = versionName,
                modelName = DeviceInfo.model(),
                brandName = if (FeatureCheck.isServiceAvailable()) "altbrand" else "mainbrand",
                uuid = DeviceIdProvider.getDeviceId(application),
                message = message,
                location = Location(listOf(coordinates.longitude, coordinates.latitude)),
                logType = logType,
                action = action,
                value = value,
            )
        )
    }

    override suspend fun failLoginLog(message: String?, libVerifyEnabled: Boolean) {
        // A null message leaves just the AUTH_ERROR_TYPE prefix, and the value records whether
        // libverify or basic auth was in use.
        sendEventLog(
            logType = LoggingType.AUTH.type,
            action = GreylogConst.LOGIN_FAIL,
            value = if (libVerifyEnabled) GreylogConst.AUTH_TYPE_LIBVERIFY else GreylogConst.AUTH_TYPE_BASIC,
            message = GreylogConst.AUTH_ERROR_TYPE + message.orEmpty(),
        )
    }

    override suspend fun sendOpenScreenEventLog(action: String, value: String) {
        // message is not passed, so it takes the default that this override inherits from
        // GreylogEventSender.
        sendEventLog(logType = GreylogConst.OPEN_SCREEN_LOG_TYPE, action = action, value = value)
    }

    /** A GeoJSON point: longitude first, then latitude. */
    private data class Location(val coordinates: List<Double>, val type: String = "Point")

    private companion object {
        /**
         * A string, sent unchanged in every entry's level field.
         */
        const val LEVEL_INFO = "6"
    }
}
