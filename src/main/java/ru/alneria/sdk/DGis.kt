/*
 * Single entry point that sets up the SDK once and hands out the resulting Context.
 */
package ru.alneria.sdk

import ru.alneria.sdk.map.GlobalMapOptions
import ru.alneria.sdk.platform.AudioDriver
import ru.alneria.sdk.platform.HttpClient
import ru.alneria.sdk.platform.HttpOptions
import ru.alneria.sdk.platform.KeyFromAsset
import ru.alneria.sdk.platform.KeySource
import ru.alneria.sdk.platform.LogLevel
import ru.alneria.sdk.platform.LogOptions
import ru.alneria.sdk.platform.LowMemoryHandler
import ru.alneria.sdk.platform.UiThreadExecutor
import ru.alneria.sdk.platform.VendorConfig

object DGis {
    /**
     * Stays null until initialize completes; context() throws while it is null.
     */
    private var sdkContext: Context? = null
    private var lowMemoryHandler: LowMemoryHandler = LowMemoryHandler()
    @JvmStatic
    fun context(): Context =
        sdkContext ?: throw RuntimeException(
            "you need initialize DGis SDK first"
        )
    /**
     * Builds the version string as versionName(versionCode), for example "1.2(34)"; a null
     * versionName gives "(34)".
     */
    private fun getAppInfo(appContext: android.content.Context ): VendorAppInfo {
        val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        return VendorAppInfo(
            appContext.packageName,
            "${info.versionName ?: ""}(${info.versionCode})"
        )
    }
    @JvmStatic
    fun initialize(
        appContext: android.content.Context ,
        httpOptions: HttpOptions = HttpOptions(),
        logOptions: LogOptions = LogOptions(LogLevel.WARNING),
        vendorConfig: VendorConfig = VendorConfig(),
        keySource: KeySource = KeySource(KeyFromAsset("dgissdk.key")),
        dataCollectConsent: PersonalDataCollectionConsent = PersonalDataCollectionConsent.GRANTED,
        platformHttpClient: HttpClient? = null,
        platformAudioDriver: AudioDriver? = null,
        mapOptions: GlobalMapOptions = GlobalMapOptions()
    ): Context {
        // Once a context exists, this returns it and ignores every argument.
        return sdkContext ?: run {
            // Logging, the default executor and the application context are set before the native
            // library is loaded and the context is created.
            Logger.init(logOptions)
            defaultExecutor = UiThreadExecutor
            globalApplicationContext = appContext
            NativeEngine.load("dgismap-12.6.3")
            sdkContext = createContext(
                appContext,
                getAppInfo(appContext),
                platformHttpClient,
                platformAudioDriver,
                httpOptions,
                logOptions,
                vendorConfig,
                keySource,
                dataCollectConsent,
                mapOptions
            )
            // Runs only after createContext returns; if that call throws, sdkContext stays null
            // and the next initialize call retries the whole sequence.
            lowMemoryHandler.register(appContext)
            sdkContext!!
        }
    }
}
