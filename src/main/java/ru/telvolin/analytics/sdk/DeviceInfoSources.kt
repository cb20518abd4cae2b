package ru.telvolin.analytics.sdk

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.media.MediaCodecList
import android.os.BatteryManager
import android.os.Build
import java.io.File

/**
 * Device traits DeviceInfoReporter hashes into the device fingerprint, and the items that label
 * them. A trait that cannot be read gives an empty value.
 */
internal class BatteryInfoSource(private val appContext: Context) {
    /** The battery's technology (e.g. "Li-ion"), from the last battery broadcast. */
    fun getBatteryInfo(): String = runCatching {
        appContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)
    }.getOrNull().orEmpty()
}

internal class CodecInfoSource(private val codecList: MediaCodecList) {
    /** The names of the device's media codecs. */
    fun getCodecInfo(): List<String> = runCatching { codecList.codecInfos.map { it.name } }.getOrDefault(emptyList())
}

internal class SecurityInfoSource(private val devicePolicy: DevicePolicyProvider) {
    /** "1" when an su binary is found on the usual paths, else "0". */
    fun getRootStatus(): String =
        if (listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }) "1" else "0"

    fun getDebuggable(): Boolean =
        devicePolicy.appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The security patch level and the storage encryption status. */
    fun getSecurityPatch(): List<Pair<String, String>> = listOf(
        "security_patch" to Build.VERSION.SECURITY_PATCH.orEmpty(),
        "encryption" to (runCatching { devicePolicy.getDevicePolicyManager()?.storageEncryptionStatus }.getOrNull()?.toString() ?: ""),
    )
}

/** Codec names, joined with no separator. */
internal class CodecItem(val values: List<String>) : Labeled<List<String>>() {
    override fun label(): String = values.joinToString("")
}

/** One OS build value, as it is. */
internal class OsBuildItem(val value: String) : Labeled<String>() {
    override fun label(): String = value
}

/** Package names in the list's own order, joined with no separator. */
internal class InstalledAppsItem(val values: List<PackageInfo>) : Labeled<List<PackageInfo>>() {
    override fun label(): String = values.joinToString("") { it.packageName }
}
