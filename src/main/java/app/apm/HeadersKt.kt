package app.apm

import Yc.h_2
import Yc.k_2
import android.app.Application
import android.os.Build
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.payment.ui3.TextProvider
import app.util3.DeviceIdProvider
import app.util3.DeviceInfo
import app.util3.TimeUtils
import dd.s_2
import kotlinx.coroutines.async
import ru.altavan.core_location.api.entity.MapCoordinates
import ru.altavan.core_network.api.entity.BuildConfig

private fun brandName(buildConfig: BuildConfig): String {
    // The debug check must come first; otherwise a debug Urent build would match the plain Urent
    // branch and lose the "Test" suffix.
    return if (buildConfig.debug && buildConfig.brand == BuildConfig.Brand.Urent) {
        "uvolta".replaceFirst("u", "U") + "Test"
    } else if (buildConfig.brand == BuildConfig.Brand.Urent) {
        "uvolta".replaceFirst("u", "U")
    } else {
        "zephyr"
    }
}

private fun userAgentValue(buildConfig: BuildConfig): String {
    // Example: brand Urent, versionName 1.2, versionCode 45 gives "Uvolta/1.2 (<applicationId>;
    // build:45; Android <os>) okhttp/4.12.0".
    return "${brandName(buildConfig)}/${buildConfig.versionName} " +
            "(${buildConfig.applicationId}; " +
            "build:${buildConfig.versionCode}; " +
            "Android ${DeviceInfo.getOsVersion()}) " +
            "okhttp/4.12.0"
}

fun <T : Mc.j_2> Jc.j_2<T>.installHeaders(
    buildConfig: BuildConfig,
    encryptedSettingsRepository: UserSessionStorage,
    geolocationManager: LocationProvider,
    dataStoreRepository: AppPreferences,
    countryCharCode: String,
    application: Application,
    sessionId: String,
    appParametersRepository: TextProvider,
) {
    // Built once when the headers are installed, not per request; only fcmToken is replaced per
    // request.
    val deviceInfo = DeviceInfo2(
        osVersion = Build.VERSION.RELEASE,
        appVersion = "${buildConfig.versionName}(${buildConfig.versionCode})",
        deviceId = "${Build.MANUFACTURER} ${Build.MODEL}",
        deviceType = "android",
        fcmToken = ""
    )
    p("HeadersInterceptor") {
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
private fun Jc.c_2.installHeadersBlock(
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
    P().l(k_2.h.e()) {
        // The five lookups start together and are awaited below, so the slowest one sets the delay
        // before headers are written, not the sum of all five.
        val phone = async { encryptedSettingsRepository.getCulture() ?: "" }
        val countryCode = async { dataStoreRepository.getGeoLocation()?.countryCode }
        // A missing location falls back to MapCoordinates.DEFAULT_COORDINATES, so UR-Latitude and
        // UR-Longitude are always sent with numbers.
        val coordinates = async { geolocationManager.getCoordinates() ?: MapCoordinates.DEFAULT_COORDINATES }
        val userId = async { encryptedSettingsRepository.getPushToken() }
        val appsFlyerId = async { encryptedSettingsRepository.getAccessToken() }

        val phoneValue = phone.await()
        val countryCodeValue = countryCode.await()
        val coordinatesValue = coordinates.await()
        val userIdValue = userId.await()
        val appsFlyerIdValue = appsFlyerId.await()

        // Header writing waits until every lookup above has finished, so no header is written from
        // a partial set of values.
        h_2.a(b()) {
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
                appsFlyerId = appsFlyerIdValue,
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
    headers: s_2,
) {
    // The phone value is placed in the fcmToken slot of a copy, so the shared deviceInfo built
    // once in installHeaders stays unchanged across requests.
    headers.m("Environment-Info", deviceInfo.copy(fcmToken = phone).toString())
    headers.m("UR-Carrier-Country", countryCharCode)
    // A null country code is sent as an empty header value rather than dropping the header.
    headers.m("UR-Country-Code", countryCode ?: "")

    headers.apply {
        m("UR-Device-Model", DeviceInfo.getDeviceModel())
        m("UR-Device-Id", DeviceIdProvider.getDeviceId(application))
        m("UR-Latitude", coordinates.latitude.toString())
        m("UR-Longitude", coordinates.longitude.toString())
        m("UR-OS", DeviceInfo.getOsVersion())
        m("UR-Platform", "Android")
        m("UR-Session", sessionId)
        m("UR-Time-Zone", TimeUtils.getGmtOffsetLabel())
        m("UR-User-Id", userId)
        m("UR-Version", config.versionName)
        m("UR-Client-Id", config.clientId)
        m("UR-Mobile-Store-Name", appParameters.getText())
        m("User-Agent", userAgentValue(config))
        m("X-AppsFlyer-Id", appsFlyerId)
        m("accept-language", DeviceInfo.getLanguage())
        m("UR-Brand", config.brand.urBrand)
        m("UR-Request-Version", "v2")
    }
}
