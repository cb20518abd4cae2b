/*
 * Builds structured log records as string-keyed maps and passes them to LoggingInteractor when
 * send is called. Each public create method starts from createBaseLog, which writes a fresh id,
 * the current date, app, device, network and location fields, and then adds level and message
 * fields through LogBuilder. withField keeps the first value written for a key, so fields set in
 * createBaseLog cannot be overwritten by later calls on the same builder.
 */
package ru.altavan.core_logger.impl.internal

import android.app.Application
import app.config.UserSessionStorage
import app.gps.MapCoordinatesProvider
import app.util3.DeviceIdProvider
import app.util3.FeatureCheck
import com.google.gson.Gson
import device.DeviceInfo
import java.util.UUID
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_logger.api.Loggable
import ru.altavan.core_logger.api.Logger

/**
 * Создаёт логи с базовыми полями об устройстве, приложении и местоположении
 */
internal class LoggerImpl(
    private val encryptedSettingsRepository: UserSessionStorage,
    private val locationInteractor: MapCoordinatesProvider,
    private val loggingInteractor: LoggingInteractor,
    private val versionName: String,
    private val application: Application,
) : Logger {

    /**
     * ERROR_MESSAGE falls back to throwable.toString() when the localized message is null. CAUSE
     * uses the cause's localized message and falls back to the throwable itself when there is no
     * cause or the cause's message is null. For example, IllegalStateException("x") with no cause
     * gets the cause "java.lang.IllegalStateException: x".
     */
    override suspend fun createErrorLog(message: String, throwable: Throwable): Loggable {
        return createBaseLog()
            .withField(LEVEL, LEVEL_ERROR)
            .withField(ERROR_MESSAGE, throwable.localizedMessage ?: throwable.toString())
            .withField(MESSAGE, message)
            .withField(CAUSE, throwable.cause?.localizedMessage ?: throwable.toString())
            .withField(STACK_TRACE, throwable.stackTraceToString())
    }

    override suspend fun createInfoLog(message: String): Loggable {
        return createBaseLog()
            .withField(LEVEL, LEVEL_INFO)
            .withField(MESSAGE, message)
    }

    override suspend fun createWarnLog(message: String): Loggable {
        return createBaseLog()
            .withField(LEVEL, LEVEL_WARN)
            .withField(MESSAGE, message)
    }

    /**
     * Writes the same fields as the one-argument overload plus ERROR_MESSAGE, which here is a
     * string passed in by the caller rather than read from a Throwable.
     */
    override suspend fun createInfoLog(
        message: String,
        errorMessage: String,
    ): Loggable {
        return createBaseLog()
            .withField(LEVEL, LEVEL_INFO)
            .withField(MESSAGE, message)
            .withField(ERROR_MESSAGE, errorMessage)
    }

    override suspend fun createWarnLog(
        message: String,
        errorMessage: String,
    ): Loggable {
        return createBaseLog()
            .withField(LEVEL, LEVEL_WARN)
            .withField(MESSAGE, message)
            .withField(ERROR_MESSAGE, errorMessage)
    }

    /**
     * Unlike the Throwable overload, this one writes no CAUSE or STACK_TRACE fields.
     */
    override suspend fun createErrorLog(
        message: String,
        errorMessage: String,
    ): Loggable {
        return createBaseLog()
            .withField(LEVEL, LEVEL_ERROR)
            .withField(ERROR_MESSAGE, errorMessage)
            .withField(MESSAGE, message)
    }

    /**
     * Every call creates a new LogBuilder, so records never share a map. The fields added here
     * come first, so under the first-write rule they win over any later value for the same key.
     */
    private suspend fun createBaseLog(): LogBuilder {
        // A new random UUID is made for each record, so each log gets its own id.
        val userId = UUID.randomUUID().toString()
        return LogBuilder()
            .withField(ID, userId)
            .withField(CREATE_DATE, TimeUtils.getCurrentDateString())
            .withField(
                PHONE_NUMBER,
                encryptedSettingsRepository.getCulture().filter { it.isDigit() }
            )
            .withField(OS_VERSION, DeviceInfo.runtimeVersion())
            .withField(APP_VERSION, versionName)
            .withField(MODEL_NAME, DeviceInfo.model())
            .withField(UU_ID, DeviceIdProvider.deviceId(application))
            .withField(
                LOCATION,
                Location(
                    coordinates = with(locationInteractor.getMapCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES) {
                        // When no coordinates are available, DEFAULT_COORDINATES are used, so
                        // LOCATION is always written. Longitude comes before latitude, in GeoJSON
                        // Point order, and Gson writes this as
                        // {"coordinates":[lon,lat],"type":"Point"}.
                        listOf(longitude, latitude)
                    },
                )
            )
            .withField(BRAND_NAME, if (FeatureCheck.isServiceAvailable()) "altbrand" else "mainbrand")
            .withField(FACILITY, ANDROID)
            .withField(IS_VPN_ON, DeviceInfo.isVpn(application).toString())
            .withField(NETWORK_CLASS, DeviceInfo.networkType(application))
    }

    /**
     * It is an inner class so that send can reach the enclosing loggingInteractor. Every withField
     * returns this same instance, which allows chained calls.
     */
    inner class LogBuilder : Loggable {

        /**
         * mutableMapOf gives a LinkedHashMap, so keys keep their insertion order. Non-string
         * values such as Location become nested JSON objects.
         */
        private val logData = mutableMapOf<String, Any>()

        /**
         * Добавляет поле в лог, если такого ключа в нём ещё нет.
         */
        override fun withField(key: String, value: Any): LogBuilder {
            // The first write wins and a repeated key is silently ignored. For example,
            // withField(LEVEL, "6") followed by withField(LEVEL, "3") leaves "6".
            if (!logData.containsKey(key)) {
                logData[key] = value
            }
            return this
        }

        /**
         * Отправляет лог.
         */
        override fun send() {
            // Passes the builder's live map; no copy is made here.
            loggingInteractor.sendNewEventLog(logData)
        }

        /**
         * Переводит лог в JSON-строку.
         */
        override fun toString(): String {
            // Creates a new Gson instance on each call, and the JSON keys follow the map's
            // insertion order.
            return Gson().toJson(logData) ?: ""
        }
    }

    /**
     * Stored under LOCATION. type defaults to Point, the only constant of the enum.
     */
    private data class Location(
        val coordinates: List<Double>,
        val type: Type = Type.Point
    ) {
        enum class Type {
            Point
        }
    }

    /**
     * The three LEVEL_ values are strings written under the LEVEL key, and ANDROID is the value
     * written for FACILITY rather than a key.
     */
    private companion object {
        // Константы для ключей лога
        @Deprecated("")
        const val ID = "id"

        @Deprecated("")
        const val LEVEL_INFO = "6"

        @Deprecated("")
        const val LEVEL_WARN = "4"

        @Deprecated("")
        const val LEVEL_ERROR = "3"

        @Deprecated("")
        const val CREATE_DATE = "create_date"

        @Deprecated("")
        const val PHONE_NUMBER = "phone_number"

        @Deprecated("")
        const val OS_VERSION = "os_version"

        @Deprecated("")
        const val APP_VERSION = "app_version"

        @Deprecated("")
        const val UU_ID = "uuid"

        @Deprecated("")
        const val MODEL_NAME = "model_name"

        @Deprecated("")
        const val LEVEL = "level"

        @Deprecated("")
        const val ERROR_MESSAGE = "error_message"

        @Deprecated("")
        const val CAUSE = "cause"

        @Deprecated("")
        const val STACK_TRACE = "stack_trace"

        @Deprecated("")
        const val FACILITY = "facility"

        @Deprecated("")
        const val IS_VPN_ON = "is_vpn_on"

        @Deprecated("")
        const val NETWORK_CLASS = "network_class"

        @Deprecated("")
        const val ANDROID = "android"

        @Deprecated("")
        const val MESSAGE = "message"

        @Deprecated("")
        const val BRAND_NAME = "brand_name"

        @Deprecated("")
        const val LOCATION = "location"
    }
}
