/*
 * Adds a fixed set of request headers to every call made by a Ktor client. installHeaders builds
 * the device description once and registers a named install block, which hooks the client's send
 * pipeline. For each request, that hook loads session, location and preference values in parallel,
 * then passes them with the fixed values to buildHeaders. buildHeaders writes every header with
 * set, so any value already there under the same name is replaced.
 */
package app.apm

import io.ktor.client.request.headers
import io.ktor.client.request.HttpSendPipeline
import android.app.Application
import android.os.Build
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.payment.ui3.TextProvider
import app.util3.DeviceIdProvider
import app.util3.AppInfo
import app.util3.TimeUtils
import io.ktor.http.HeadersBuilder
import kotlinx.coroutines.async
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_network.api.entity.BuildConfig
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig

/**
 * Debug builds of the Urent brand get "UvoltaTest" and release Urent builds get "Uvolta". Every
 * other brand gets "zephyr", whether debug or not.
 */
private fun brandName(buildConfig: BuildConfig): String {
    return if (buildConfig.debug && buildConfig.brand == BuildConfig.Brand.Urent) {
        "uvolta".replaceFirst("u", "U") + "Test"
    } else if (buildConfig.brand == BuildConfig.Brand.Urent) {
        "uvolta".replaceFirst("u", "U")
    } else {
        "zephyr"
    }
}

/**
 * For example, a release Urent build with versionName 2.1, versionCode 57 and application id a.b
 * gives "Uvolta/2.1 (a.b; build:57; Android <os>) okhttp/4.12.0". The OS part comes from
 * AppInfo.getOsVersion.
 */
private fun userAgentValue(buildConfig: BuildConfig): String {
    return "${brandName(buildConfig)}/${buildConfig.versionName} " +
            "(${buildConfig.applicationId}; " +
            "build:${buildConfig.versionCode}; " +
            "Android ${AppInfo.getOsVersion()}) " +
            "okhttp/4.12.0"
}

internal fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installHeaders(
    buildConfig: BuildConfig,
    encryptedSettingsRepository: UserSessionStorage,
    geolocationManager: LocationProvider,
    dataStoreRepository: AppPreferences,
    countryCharCode: String,
    application: Application,
    sessionId: String,
    appParametersRepository: TextProvider,
) {
    // Built once per client, so these fields are read at setup. phone is left empty here and
    // replaced per request in buildHeaders. With versionName 3.0 and versionCode 12, appVersion is
    // "3.0(12)".
    val deviceInfo = DeviceInfo2(
        os = Build.VERSION.RELEASE,
        appVersion = "${buildConfig.versionName}(${buildConfig.versionCode})",
        model = "${Build.MANUFACTURER} ${Build.MODEL}",
        platform = "android",
        phone = ""
    )
    // The block receives the constructed HttpClient, so the interceptor is attached when the
    // client is created.
    install("HeadersInterceptor") {
        installHeadersBlock(
            encryptedSettingsRepository = encryptedSettingsRepository,
            dataStoreRepository = dataStoreRepository,
            geolocationManager = geolocationManager,
            deviceInfo = deviceInfo,
            countryCharCode = countryCharCode,
            application = application,
            sessionId = sessionId,
            buildConfig = buildConfig,
            appParametersRepository = appParametersRepository,
        )
    }
}

// Loads the header values concurrently for every request, then writes them into the request headers.
private fun HttpClient.installHeadersBlock(
    encryptedSettingsRepository: UserSessionStorage,
    dataStoreRepository: AppPreferences,
    geolocationManager: LocationProvider,
    deviceInfo: DeviceInfo2,
    countryCharCode: String,
    application: Application,
    sessionId: String,
    buildConfig: BuildConfig,
    appParametersRepository: TextProvider,
) {
    // Runs in the State phase for each outgoing request. The interceptor body is a coroutine
    // scope, so the five lookups below start together.
    sendPipeline.intercept(HttpSendPipeline.State) {
        val phone = async { encryptedSettingsRepository.getCulture() ?: "" }
        val countryCode = async { dataStoreRepository.getGeoLocation()?.countryCode }
        // Falls back to the default coordinates, so the latitude and longitude headers always get
        // a value.
        val coordinates = async { geolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES }
        val userId = async { encryptedSettingsRepository.getPushToken() }
        val appsFlyerId = async { encryptedSettingsRepository.getAccessToken() }

        // The await order only fixes when results are read, since the lookups already run
        // concurrently. An exception from any lookup propagates out of the interceptor.
        val phoneValue = phone.await()
        val countryCodeValue = countryCode.await()
        val coordinatesValue = coordinates.await()
        val userIdValue = userId.await()
        val appsFlyerIdValue = appsFlyerId.await()

        // context is this request's builder, so these headers apply to this request only.
        context.headers {
            buildHeaders(
                deviceInfo = deviceInfo,
                phone = phoneValue,
                countryCharCode = countryCharCode,
                countryCode = countryCodeValue,
                application = application,
                coordinates = coordinatesValue,
                sessionId = sessionId,
                userId = userIdValue,
                config = buildConfig,
                appParameters = appParametersRepository,
                appsFlyerId = appsFlyerIdValue.orEmpty(),
                headers = this,
            )
        }
    }
}

private fun buildHeaders(
    deviceInfo: DeviceInfo2,
    phone: String,
    countryCharCode: String,
    countryCode: String?,
    application: Application,
    coordinates: MapCoordinates,
    sessionId: String,
    userId: String,
    config: BuildConfig,
    appParameters: TextProvider,
    appsFlyerId: String,
    headers: HeadersBuilder,
) {
    // Holds DeviceInfo2's toString text, with phone set to the per-request getCulture value or an
    // empty string.
    headers.set("Environment-Info", deviceInfo.copy(phone = phone).toString())
    headers.set("UR-Carrier-Country", countryCharCode)
    // A missing stored country code produces an empty header rather than no header.
    headers.set("UR-Country-Code", countryCode ?: "")

    // Device id, device model, OS, time zone and language are read through their helpers on every
    // request. Version, client id and brand come from the build config.
    headers.apply {
        set("UR-Device-Model", AppInfo.getDeviceModel())
        set("UR-Device-Id", DeviceIdProvider.getDeviceId(application))
        set("UR-Latitude", coordinates.latitude.toString())
        set("UR-Longitude", coordinates.longitude.toString())
        set("UR-OS", AppInfo.getOsVersion())
        set("UR-Platform", "Android")
        set("UR-Session", sessionId)
        set("UR-Time-Zone", TimeUtils.getGmtOffsetLabel())
        set("UR-User-Id", userId)
        set("UR-Version", config.versionName)
        set("UR-Client-Id", config.clientId)
        set("UR-Mobile-Store-Name", appParameters.getText())
        set("User-Agent", userAgentValue(config))
        set("X-AppsFlyer-Id", appsFlyerId)
        set("accept-language", AppInfo.language())
        set("UR-Brand", config.brand.urBrand)
        set("UR-Request-Version", "v2")
    }
}
