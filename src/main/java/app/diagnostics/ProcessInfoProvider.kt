/*
 * Builds ProcessDetails records for processes that share this app's user ID. getSameUidProcesses
 * reads the running processes from ActivityManager and flags the one whose name equals the app's
 * default process name. getCurrentProcess picks the entry matching this process's pid, and
 * otherwise falls back to buildProcessInfo with a name taken from the platform.
 */
package app.diagnostics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import app.crashreport.CrashlyticsReport.Session.SessionApplication.SessionApplicationExecution.ProcessDetails

internal object ProcessInfoProvider {

    /**
     * Returns an empty list when the service is unavailable or reports no processes; the uid
     * filter drops other apps' processes.
     */
    fun getSameUidProcesses(context: Context): List<ProcessDetails> =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses
            .orEmpty()
            .filterNotNull()
            .filter { it.uid == context.applicationInfo.uid }
            .map {
                ProcessDetails.builder()
                    .setProcessName(it.processName)
                    .setPid(it.pid)
                    .setImportance(it.importance)
                    .setDefaultProcess(it.processName == context.applicationInfo.processName)
                    .build()
            }

    fun getCurrentProcess(context: Context): ProcessDetails {
        val pid = android.os.Process.myPid()
        // Falls back to a record for this process when it is not among the running processes.
        return getSameUidProcesses(context).firstOrNull { it.pid == pid }
            ?: buildProcessInfo(currentProcessName(), pid)
    }

    /**
     * JvmOverloads lets Java callers omit trailing arguments, which then default to zero and
     * false.
     */
    @JvmOverloads
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessDetails = ProcessDetails.builder()
        .setProcessName(processName)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(isDefaultProcess)
        .build()

    /**
     * Below API 28 there is no platform call for the name, so the fallback record gets an empty
     * name.
     */
    private fun currentProcessName(): String =
        when {
            Build.VERSION.SDK_INT >= 33 -> android.os.Process.myProcessName()
            Build.VERSION.SDK_INT >= 28 -> Application.getProcessName().orEmpty()
            else -> ""
        }
}
