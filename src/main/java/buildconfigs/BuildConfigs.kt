package buildconfigs

import android.content.Context
import ru.altavan.core_deeplink.api.entity.DeeplinkHosts

/**
 * The build's settings that App hands to its modules: client id and secret, version, flavour,
 * debug flag and the deeplink hosts. Each value is read once from a JVM system property of the
 * same name under "app." (for example -Dapp.debug=true), with the release value as default, so a
 * run can point the app at another server: a debug build takes its backend host from the app's
 * own server setting (the selected city id in its preferences) instead of the fixed hosts.
 */
object BuildConfigs {

    private const val VERSION_NAME = "1.77.2"
    private const val VERSION_CODE = 1772

    private fun setting(name: String, default: String): String =
        System.getProperty("app.$name")?.takeIf { it.isNotEmpty() } ?: default

    private val clientId = setting("clientId", "YOUR_CLIENT_ID")
    private val clientSecret = setting("clientSecret", "YOUR_CLIENT_SECRET")
    private val debug = setting("debug", "false").toBoolean()
    private val flavor = setting("flavor", "jet")
    private val applicationId = setting("applicationId", "ru.altavan.app")

    val apiConfig = app.buildinfo.BuildConfig(
        versionName = VERSION_NAME,
        versionCode = VERSION_CODE,
        clientId = clientId,
        clientSecret = clientSecret,
    )

    val appIdConfigs = analytics.AppIdConfigs(
        pushwooshAppCode = setting("pushwooshAppCode", "YOUR_PUSHWOOSH_APP_CODE"),
    )

    val moduleConfig = ru.altavan.base_websocket.impl.entity.ModuleConfig(
        flavor = if (flavor == "jet") ru.altavan.base_websocket.impl.entity.ModuleConfig.Flavor.Jet
        else ru.altavan.base_websocket.impl.entity.ModuleConfig.Flavor.Urent,
    )

    val buildConfig = ru.altavan.core_network.api.entity.BuildConfig(
        clientId = clientId,
        clientSecret = clientSecret,
        versionName = VERSION_NAME,
        versionCode = VERSION_CODE,
        applicationId = applicationId,
        brand = if (flavor == "jet") ru.altavan.core_network.api.entity.BuildConfig.Brand.Jet
        else ru.altavan.core_network.api.entity.BuildConfig.Brand.Urent,
        debug = debug,
    )

    val flagrConfig = ru.altavan.core_flagr.api.entity.BuildConfig(
        clientId = clientId,
        flavor = if (flavor == "jet") ru.altavan.core_flagr.api.entity.BuildConfig.Flavor.Jet(flavor)
        else ru.altavan.core_flagr.api.entity.BuildConfig.Flavor.Urent(flavor),
        isDebug = debug,
        versionCode = VERSION_CODE,
    )

    val buildInfo = ru.altavan.apm.ModuleConfig(
        flavor = flavor,
        buildType = if (debug) "debug" else "release",
        clientId = clientId,
        isDebug = debug,
        versionName = VERSION_NAME,
    )

    /**
     * Hosts outside the app's backend that the app and its SDKs reach, read at each use (so a run or a
     * test started later in the same process can point them at this machine), each with the code's
     * own value as default: the analytics SDK's cookie-matching endpoint
     * (app.analytics.cookieMatchingEndPoint) and the host and port of the connection toasts'
     * reachability check (app.connectivityCheck.host, app.connectivityCheck.port).
     */
    fun analyticsCookieMatchingEndPoint(default: String) = setting("analytics.cookieMatchingEndPoint", default)

    fun connectivityCheckHost(default: String) = setting("connectivityCheck.host", default)

    fun connectivityCheckPort(default: Int) = setting("connectivityCheck.port", default.toString()).toInt()

    /** The embedded pay SDK's server (app.paySdk.baseUrl), read at each use like the hosts above. */
    fun paySdkBaseUrl(default: String) = setting("paySdk.baseUrl", default)

    /**
     * The hosts whose links the app opens; a run may name others through app.deeplink.* settings.
     */
    fun deeplinkHosts(context: Context) = DeeplinkHosts(
        appHost1 = setting("deeplink.appHost1", "app.scooters-b.example"),
        appHost2 = setting("deeplink.appHost2", "go.scooters-b.example"),
        doubleGisHost = setting("deeplink.doubleGisHost", "link.maps.example"),
        apsDeepLinkHost = setting("deeplink.apsDeepLinkHost", context.packageName),
        cyviRioLinkHost = setting("deeplink.cyviRioLinkHost", "id.scooters-b.example"),
    )
}
