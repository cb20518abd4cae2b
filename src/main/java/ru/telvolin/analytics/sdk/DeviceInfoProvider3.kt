/*
 * Collects device, app and install attributes behind the DeviceInfoSource interface: system
 * services reached through smw.appContext, Build constants, sysfs files and package info, while
 * several identifier values come straight from the injected data sources. Many getters wrap their
 * work in try/catch or runCatching and return null, 0, "none", "unknown" or "" instead of
 * throwing, and several choose between two ways of reading a value based on a libBuildConfig flag.
 * The one piece of shared state is the InitInfo record in settingsRepository: loadSession creates
 * or updates it, getUserAgent reads its installId, and getToken may replace its appSetId. The
 * suspend methods that read locale, time zone or network state do that work on
 * dispatchers.getDispatcher().
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.UiModeManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK
import android.content.res.Configuration.UI_MODE_TYPE_CAR
import android.content.res.Configuration.UI_MODE_TYPE_DESK
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import android.content.res.Configuration.UI_MODE_TYPE_WATCH
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.StatFs
import android.os.storage.StorageManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.withContext
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * System services are always taken from smw.appContext, while resources and the package manager
 * come from context; appLaunchId is only used when getTimestamp parses it.
 */
internal class DeviceInfoProvider3(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
    private val smw: DevicePolicyProvider,
    private val libBuildConfig: SdkSettings,
    private val settingsRepository: EventStorage,
    private val oaidDataSource: EventProcessor,
    private val gaidDataSource: EventRequestHandler,
    private val appSetDataSource: EventHandler,
    private val installReferrerRepository: ReferrerStore,
    private val fpDataSource: RequestHandler,
    private val appLaunchId: String,
) : DeviceInfoSource {

    /**
     * Stateless helpers; getNetworkTypeName takes the provider as an argument so it can read its
     * flags and context.
     */
    private companion object {

        /**
         * Maps the telephony network type to a generation label through DeviceInfoUtils, and
         * yields "CELL" when the block throws or produces null.
         */
        private fun getNetworkTypeName(
            info: DeviceInfoProvider3
        ): String = runCatching {

            // The flag only decides whether dataNetworkType or networkType is read; a missing
            // TelephonyManager passes null to getNetworkGeneration in both branches.
            if (info.libBuildConfig.isGeoEnabled()) {
                val telephonyManager =
                    info.smw.appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                DeviceInfoUtils.getNetworkGeneration(telephonyManager?.dataNetworkType)
            } else {
                val networkType: Int? =
                    (info.smw.appContext.getSystemService(Context.TELEPHONY_SERVICE)
                            as? TelephonyManager
                            )?.networkType

                DeviceInfoUtils.getNetworkGeneration(networkType)
            }
        }.getOrNull() ?: "CELL"


        /**
         * The receiver is a core index; scaling_cur_freq holds kHz, so "1804800" becomes 1804 MHz.
         * The return inside use exits this function directly, and a missing or unparseable file
         * gives null through runCatching.
         */
        private fun Int.readCpuFrequency(): Long? = this.runCatching {
            RandomAccessFile("/sys/devices/system/cpu/cpu$this/cpufreq/scaling_cur_freq", "r")
                .use { return it.readLine().toLong() / 1000 }
        }.getOrNull()

        /**
         * Any line printed by which means su was found on the path; failure to start the process
         * or read its output counts as not found.
         */
        private fun hasSuBinary(): Boolean {
            var process: Process? = null
            return try {
                process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
            } catch (t: Throwable) {
                false
            } finally {
                // Runs on success and failure alike so the child process is always released.
                process?.destroy()
            }
        }


        /**
         * Only the case-insensitive endpoint "samsung" with producer "One UI" is decoded, as
         * major*10000 + minor*100 + revision; every other input is returned unchanged.
         */
        private fun formatVersion(endpoint: String, producer: String, version: String): String {
            return when (endpoint.lowercase()) {
                "samsung" -> when (producer) {
                    "One UI" -> {
                        try {
                            val version =
                                version.toInt()
                            if (version > 0) {
                                // version like 50000
                                val major = version / 10000
                                // For 60101: major 6, minor 101/100 = 1, revision 1, giving
                                // "6.1.1"; for 50000 the revision is 0, giving "5.0".
                                val minor = version % 10000 / 100
                                val revision = version % 100
                                if (revision == 0) {
                                    return "$major.$minor"
                                } else {
                                    return "$major.$minor.$revision"
                                }
                            }
                            // else fallthrough to return as is
                        } catch (_: Throwable) {
                            // fallthrough to return as is
                        }
                        // The Int shadow lives only inside try, so this is the original string
                        // parameter, returned for zero, negative or non-numeric values.
                        version
                    }

                    else -> version
                }

                else -> version
            }
        }
    }

    override suspend fun saveRequest(): Any {
        return fpDataSource.handleRequest()
    }

    /**
     * A non-numeric appLaunchId yields 0 rather than an exception.
     */
    override fun getTimestamp(): Long {
        return appLaunchId.toLongOrNull() ?: 0L
    }

    override fun flush() {

    }

    override suspend fun getUserAgent(): String? {
        // Null until loadSession has stored an installId.
        return settingsRepository.getState().installId
    }

    @SuppressLint("VisibleForTests")
    override suspend fun getToken(): String {
        // Order of preference: the value from appSetDataSource, then the cached appSetId, then a
        // freshly generated UUID.
        val origAId = appSetDataSource.handle() as String?
        IdGenerator2.validOrNull(origAId)?.let { return it }
        Logger.v("MTSA_AUTO_DATA", "Original AppSetID has invalid format:$origAId")
        // else
        val initInfo = settingsRepository.getState()
        // check cached
        IdGenerator2.validOrNull(initInfo.appSetId)?.let { return it }
        // else
        Logger.v("MTSA_AUTO_DATA", "Cached generated AppSetID has invalid format:$initInfo")
        // else generate new
        val generated: String = IdGenerator2.generateUuid()
        // installId and appVersionName are carried over so only appSetId changes; later calls then
        // return this cached value at the second check.
        settingsRepository.saveState(
            InitInfo(
                initInfo.installId,
                generated,
                initInfo.appVersionName
            )
        )
        return generated
    }

    @SuppressLint("NewApi")
    override fun getLocale(): Boolean? {
        return try {
            // Charging state is reported only when this flag is on; otherwise, or when
            // BatteryManager is missing or throws, the result is null.
            if (libBuildConfig.isCrashReportingEnabled()) {
                (smw.appContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
                    ?.isCharging
            } else {
                null
            }
        } catch (t: Throwable) {
            null
        }
    }

    @SuppressLint("VisibleForTests")
    override fun getRegion(): String {
        return try {
            // Form factor is decided by UI mode first; screen size only splits the normal mode
            // into tablet and phone.
            val screenLayout = context.resources.configuration.screenLayout
            val type =
                (smw.appContext.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType
            // first check modes other then phone and tablet
            when (type) {
                UI_MODE_TYPE_DESK -> "computer"
                UI_MODE_TYPE_CAR -> "car"
                UI_MODE_TYPE_WATCH -> "watch"
                UI_MODE_TYPE_TELEVISION -> "dmr"
                UI_MODE_TYPE_NORMAL -> {
                    // Large and xlarge layouts count as "tablet", so normal mode with
                    // SCREENLAYOUT_SIZE_LARGE gives "tablet"; small, normal and undefined sizes
                    // give "mobile".
                    when (screenLayout and SCREENLAYOUT_SIZE_MASK) {
                        Configuration.SCREENLAYOUT_SIZE_LARGE,
                        Configuration.SCREENLAYOUT_SIZE_XLARGE,
                            -> "tablet"

                        else -> "mobile"
                    }
                }

                else -> "unknown"
            }
        } catch (t: Throwable) {
            "unknown"
        }
    }

    override fun getTimezone(): Boolean? {
        return try {
            (smw.appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode
        } catch (t: Throwable) {
            null
        }
    }

    @SuppressLint("NewApi")
    override fun getScreenData(): ScreenData? {
        val wm = smw.appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // With the flag on, size comes from the current window bounds minus system-bar insets:
        // bounds 1080x2400 with top 80 and bottom 130 give 1080x2190. Density still comes from the
        // default display.
        if (libBuildConfig.isSslEnabled() && wm != null) {
            val windowMetrics = wm.currentWindowMetrics
            val insets =
                windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(metrics)
            return ScreenData(
                windowMetrics.bounds.width() - insets.left - insets.right,
                windowMetrics.bounds.height() - insets.top - insets.bottom,
                metrics.xdpi,
                metrics.ydpi,
            )
        }
        // Flag on but no WindowManager: no screen data at all rather than the resource fallback.
        if (libBuildConfig.isSslEnabled()) {
            return null
        }
        // Flag off: full display size from resources, with no inset subtraction.
        val displayMetrics = context.resources.displayMetrics
        return ScreenData(
            displayMetrics.widthPixels,
            displayMetrics.heightPixels,
            displayMetrics.xdpi,
            displayMetrics.ydpi,
        )
    }

    override fun getDeviceId(): String? {
        return UserAgentProvider.getWebViewUserAgent(context, libBuildConfig.isAutoStart())
    }

    /**
     * The first argument is a readable label; the second is the four stableHash values joined with
     * "|" in the order deviceId, sdkVersion, appVersion, appId, which is not the label's order.
     */
    override suspend fun loadSettings(): Fingerprint {
        val deviceIds = fpDataSource.handleResponse()
        with(deviceIds) {
            return Fingerprint(
                "dId:$sdkVersion, gsfId:$appVersion, mediaDrmId:$appId, androidId:$deviceId",
                arrayListOf(
                    this.deviceId.stableHash(),
                    this.sdkVersion.stableHash(),
                    this.appVersion.stableHash(),
                    this.appId.stableHash(),
                ).joinToString("|")
            )
        }
    }

    @SuppressLint("VisibleForTests")
    override suspend fun saveSetting(): Any {
        return withContext(dispatchers.getDispatcher()) {
            // BCP 47 tag of the default locale, such as "en-US".
            Locale.getDefault().toLanguageTag()
        }
    }

    /**
     * Returns the battery level from BATTERY_PROPERTY_CAPACITY, or null when BatteryManager is
     * missing or throws.
     */
    override fun readLastEvent(): Int? {
        return try {
            (smw.appContext.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
                ?.getIntProperty(BATTERY_PROPERTY_CAPACITY)
        } catch (e: Throwable) {
            null
        }
    }

    override fun getOsVersion(): Float {
        return try {
            // If ActivityManager is unavailable, getMemoryInfo is skipped and availMem stays 0, so
            // the result is 0.0.
            val manager =
                ActivityManager.MemoryInfo().also {
                    (smw.appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                        ?.getMemoryInfo(it)
                }
            val res = (manager.availMem / 1024f / 1024f)
            // Rounds to two decimals; Locale.US keeps "." as the separator so toFloat can parse
            // it. An availMem of 1500000000 bytes gives 1430.51 MB.
            String.format(Locale.US, "%.2f", res).toFloat()
        } catch (t: Throwable) {
            0f
        }
    }

    override fun isEmulatorBuild(): Boolean? {
        return try {
            val android_id: String = Build.BRAND
            val android_id1: String = Build.DEVICE
            val android_id2: String = Build.MANUFACTURER
            val android_id3: String = Build.FINGERPRINT
            val android_id4: String = Build.HARDWARE
            val android_id5: String = Build.MODEL
            val android_id6: String = Build.PRODUCT

            // && binds tighter than ||, so the first two clauses are pairs: brand and device both
            // start with "generic", or manufacturer "Google" with brand "google" and an sdk_gphone
            // fingerprint. Any single match yields true.
            android_id.startsWith("generic") && android_id1.startsWith("generic")
                    || android_id2 == "Google" && android_id == "google" && android_id3.startsWith(
                "google/sdk_gphone_"
            )
                    || android_id3.startsWith("generic")
                    || android_id3.startsWith("unknown")
                    || android_id4.contains("goldfish")
                    || android_id4.contains("ranchu")
                    || android_id5.contains("google_sdk")
                    || android_id5.contains("Emulator")
                    || android_id5.contains("Android SDK built")
                    || android_id2.contains("Genymotion")
                    || android_id6.contains("google_sdk")
                    || android_id6.contains("sdk")
                    || android_id6.contains("vbox86p")
                    || android_id6.contains("emulator", ignoreCase = true)
                    || android_id6.contains("simulator", ignoreCase = true)
        } catch (e: Throwable) {
            null
        }
    }

    override fun getCarrierInfo(): CarrierInfo? {
        return try {
            (smw.appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.let {
                val networkOperator = it.networkOperator
                val mcc: String
                val mnc: String
                // networkOperator is MCC followed by MNC: "25001" gives mcc "250" and mnc "01". An
                // empty or null operator yields empty codes, while a one- or two-character value
                // makes substring throw and the whole result null.
                if (!networkOperator.isNullOrEmpty()) {
                    mcc = networkOperator.substring(0, 3)
                    mnc = networkOperator.substring(3)
                } else {
                    mcc = ""
                    mnc = ""
                }
                CarrierInfo(it.networkOperatorName, mcc, mnc)
            }
        } catch (t: Throwable) {
            null
        }
    }

    @SuppressLint("NewApi", "VisibleForTests")
    override fun getThermalStatus(): String {
        return try {
            // Thermal status is reported only with this flag on; flag off, missing service,
            // unrecognised codes and exceptions all give "none".
            if (libBuildConfig.isOfflineMode()) {
                (smw.appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.currentThermalStatus?.run {
                    when (this) {
                        PowerManager.THERMAL_STATUS_NONE -> "none"
                        PowerManager.THERMAL_STATUS_LIGHT -> "light"
                        PowerManager.THERMAL_STATUS_MODERATE -> "moderate"
                        PowerManager.THERMAL_STATUS_SEVERE -> "severe"
                        PowerManager.THERMAL_STATUS_CRITICAL -> "critical"
                        PowerManager.THERMAL_STATUS_EMERGENCY -> "emergency"
                        PowerManager.THERMAL_STATUS_SHUTDOWN -> "shutdown"
                        else -> null
                    }
                } ?: "none"
            } else {
                "none"
            }
        } catch (t: Throwable) {
            "none"
        }
    }

    @SuppressLint("NewApi")
    override fun getFreeStorage(): Float {
        return try {
            // With the flag on, free bytes come from StorageStatsManager for the first storage
            // volume, using UUID_DEFAULT when that volume has no uuid.
            val availableStorage = if (libBuildConfig.isPushEnabled()) {
                val storageStatsManager =
                    smw.appContext.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager
                val storageManager =
                    smw.appContext.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
                if (storageStatsManager == null || storageManager == null) {
                    // Leaves the function with 0 at once, skipping the MB conversion below.
                    return 0f
                }
                val uuidString = storageManager.storageVolumes.firstOrNull()?.uuid
                val uuid = if (uuidString != null) UUID.fromString(uuidString) else StorageManager.UUID_DEFAULT
                storageStatsManager.getFreeBytes(uuid)
            } else {
                // Otherwise free space on the data partition is block size times available blocks:
                // 4096 * 2621440 bytes gives 10240.0 MB.
                Environment.getDataDirectory().let {
                    StatFs(it.path)
                }.run {
                    this.blockSizeLong * this.availableBlocksLong
                }
            }
            val res = (availableStorage / 1024f / 1024f)
            // Same two-decimal rounding as getOsVersion, with Locale.US for the same reason.
            String.format(Locale.US, "%.2f", res).toFloat()
        } catch (t: Throwable) {
            0f
        }
    }

    override suspend fun saveSession(): Any {
        return gaidDataSource.handle()
    }

    override suspend fun saveConfig(): Any {
        return oaidDataSource.process()
    }

    @SuppressLint("NewApi")
    override fun getInstallSource(): String? {
        // Returns the app's version code as text: longVersionCode when isAutoStart is on,
        // otherwise the deprecated int versionCode. Null when package info is unavailable.
        return getPackageInfo2()?.let { packageInfo ->
            if (libBuildConfig.isAutoStart()) {
                packageInfo.longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()
            }
        }
    }

    override fun getPackageInfo2(): PackageInfo? {
        // Any failure, including a missing package, yields null instead of propagating.
        val packageInfo: PackageInfo? = try {
            context.packageManager
                .getPackageInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
        } catch (e: Throwable) {
            null
        }
        return packageInfo
    }

    override fun getSdkVersion(): String {
        // The first registry entry whose system property is non-empty wins. For producer "One UI",
        // value "50000" and endpoint "samsung", the result is "One UI 5.0"; when no property is
        // set, the result is "".
        for ((propName, producer) in RomNameRegistry.getRomNames()) {
            val versionStr = SystemPropertyReader.getSystemProperty(propName)
            if (!versionStr.isNullOrEmpty()) {
                val version = formatVersion(
                    libBuildConfig.getEndpoint(), producer,
                    versionStr
                )
                return "$producer $version"
            }
        }
        return ""
    }

    override fun getAppName(): String {
        // Returns the current orientation name; square or undefined orientation gives "".
        return when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            else -> ""
        }
    }

    override fun isEmulator(): Boolean {
        // Three root indicators are ORed: test-keys in Build.TAGS, any superuser path that exists,
        // and su found by which. Short-circuiting means the process in hasSuBinary starts only
        // when the file checks find nothing.
        return try {
            Build.TAGS?.contains("test-keys") ?: false
        } catch (e: Throwable) {
            false
        } || DeviceInfoUtils.superuserPaths.any {
            // A path that cannot be checked counts as absent.
            runCatching {
                File(it).exists()
            }.getOrDefault(false)
        } || hasSuBinary()
    }

    override fun getCpuFrequencies(): String {
        return try {
            val cpuCount = Runtime.getRuntime().availableProcessors()
            // One entry per available processor; an unreadable core stays null and appears as
            // "null" in the output, such as "1804|1804|2400|null". The result is "" only when
            // every core failed.
            List(cpuCount) {
                it.readCpuFrequency()
            }.let { freqList ->
                if (freqList.any { it != null }) {
                    freqList.joinToString("|")
                } else {
                    ""
                }
            }
        } catch (t: Throwable) {
            ""
        }
    }

    override fun getDeviceModel(): String? {
        return try {
            // Returns the "proguardUuids" entry from readAnalyticsProperties; a missing key gives
            // null, and any exception gives null too.
            readAnalyticsProperties(context)["proguardUuids"]
        } catch (e: Throwable) {
            null
        }
    }

    override suspend fun saveUser(): Any {
        // Without the network-state permission or a ConnectivityManager, the result is an empty
        // label.
        if (hasNetworkStatePermission(context)) {
            (smw.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
                // The flag chooses NetworkCapabilities over the deprecated activeNetworkInfo; the
                // manager is fetched again inside withContext, and the outer let only checks that
                // one exists.
                return if (libBuildConfig.isCrashReportingEnabled()) {
                    withContext(dispatchers.getDispatcher()) {
                        val manager =
                            smw.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
                        when {
                            // Wi-Fi is tested first, so a network with both transports reports
                            // "WIFI"; cellular gets the generation label from getNetworkTypeName.
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ->
                                NetworkData("WIFI")

                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ->
                                NetworkData(getNetworkTypeName(this@DeviceInfoProvider3))

                            else -> NetworkData("")
                        }
                    }
                } else {
                    withContext(dispatchers.getDispatcher()) {
                        val manager =
                            smw.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                        @Suppress("DEPRECATION")
                        when (manager?.activeNetworkInfo?.type) {
                            ConnectivityManager.TYPE_WIFI -> NetworkData("WIFI")
                            ConnectivityManager.TYPE_MOBILE ->
                                NetworkData(getNetworkTypeName(this@DeviceInfoProvider3))

                            else -> NetworkData("")
                        }
                    }
                }
            }
        }
        return NetworkData("")
    }

    @SuppressLint("VisibleForTests")
    override suspend fun saveError(): Any {
        return withContext(dispatchers.getDispatcher()) {
            // Default time zone ID, such as "Europe/Berlin".
            TimeZone.getDefault().id
        }
    }

    override suspend fun loadSession(): InstallationType {
        // Compares the stored InitInfo with the current versionName to classify this launch; a
        // null versionName matches a stored null.
        val deviceType =
            settingsRepository.getState()

        val versionName =
            getPackageInfo2()?.versionName

        // First run: a 30-character id drawn from the 62 letters and digits, plus a new appSetId,
        // both saved with the current version.
        if (deviceType.installId == null) {
            val chars =
                ('A'..'Z') + ('a'..'z') + ('0'..'9')

            val random =
                (1..30).map {
                    chars.random()
                }

            val res =
                random.joinToString(

                    separator = "",
                )

            val installId =
                res

            val appSetId =
                IdGenerator2.generateUuid()

            val initInfoNew =
                InitInfo(installId, appSetId, versionName)

            this.settingsRepository
                .saveState(
                    initInfoNew
                )

            return InstallationType.NEW_INSTALLATION

        } else {
            // Same version: nothing is written. A changed version keeps both ids, stores the new
            // version name and reports REACTIVATION.
            return if (deviceType.appVersionName == versionName) {

                InstallationType.INSTALLED

            } else {

                val res =
                    InitInfo(deviceType.installId, deviceType.appSetId, versionName)

                this.settingsRepository
                    .saveState(res)


                InstallationType.REACTIVATION

            }
        }
    }

    override suspend fun saveEvent(): Any {
        // Returns whatever referrers the referrer store has kept.
        return installReferrerRepository
            .getStoredReferrers()
    }
}
