package app.util3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import buildconfigs.BuildConfigs
import java.util.Locale
import java.util.TimeZone

/**
 * Facts about the device and the installed app that requests and config calls send along.
 */
object AppInfo {

    /**
     * The country of the SIM or network, else of the locale, as an upper-case two-letter code.
     */
    fun countryCode(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val iso = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        return iso.uppercase(Locale.ROOT)
    }

    fun getDeviceModel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /**
     * "wifi", "cellular", "ethernet", "other" or "none" for no active network.
     */
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "none"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * The store the app was installed from, or "unknown".
     */
    @Suppress("DEPRECATION")
    fun getAppSource(context: Context): String =
        runCatching { context.packageManager.getInstallerPackageName(context.packageName) }.getOrNull()
            ?: "unknown"

    fun getAppVersion(): String = BuildConfigs.apiConfig.versionName

    fun getPlatform(): String = "android"

    fun getTimeZone(): String = TimeZone.getDefault().id

    fun osVersion(): String = getOsVersion()

    fun appVersion(): String = getAppVersion()

    fun appName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    fun packageName(context: Context): String = context.packageName

    fun language(): String = Locale.getDefault().language

    fun timeZone(): String = getTimeZone()

    fun deviceModel(): String = getDeviceModel()
}
