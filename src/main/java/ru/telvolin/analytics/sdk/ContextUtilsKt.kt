/*
 * Context helpers that find the current process's name by matching its pid against the running app
 * processes, compare that name with the package name to detect the main process, check the
 * network-state permission, and load key-value pairs from a bundled properties asset.
 */
package ru.telvolin.analytics.sdk

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.util.Log
import java.io.InputStream
import java.util.Properties

/**
 * Returns null when the pid can't be read, the ActivityManager is unavailable, or no running
 * process has this pid.
 */
internal fun getProcessName(context: Context): String? {
    val pid = runCatching { Process.myPid() }.getOrNull() ?: return null
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val processes = manager?.runningAppProcesses

    return processes?.firstOrNull { it.pid == pid }?.processName
}

internal fun hasNetworkStatePermission(context: Context): Boolean =
    context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED

internal fun isMainProcess(context: Context): Boolean =
    getProcessName(context) == context.packageName


internal fun logPackageName(context: Context) {
    context.packageName
}

@Suppress("TooGenericExceptionCaught")
internal fun readAnalyticsProperties(context: Context): LinkedHashMap<String, String> {
    var input: InputStream? = null
    val map = LinkedHashMap<String, String>()
    try {
        input = context.assets.open("mtsAnalytics.properties")
        val properties = Properties()
        properties.load(input)
        properties.forEach {
            map[it.key.toString()] = it.value.toString()
        }
    } catch (e: Exception) {
        Log.e("Read properties", "failed")
    } finally {
        input?.close()
    }
    return map
}
