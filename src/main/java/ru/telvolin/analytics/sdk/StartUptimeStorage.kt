/*
 * Writes two uptime timestamps as one report through ReportFileStorage and later reads them back
 * as a map of nullable Longs.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import ru.telvolin.analytics.sdk.logger.Logger
import java.io.File

internal object StartUptimeStorage {

    @JvmStatic
    fun dumpStartUptime(context: Context, startUptimeTs: Long, cpStartUptimeTs: Long) {
        Logger.v("MTSA_PERFORMANCE", "Dump start uptime to file:mtsa-performance-reports begin")
        // Both values go into one record that opens with @, separates pairs with ; and closes with
        // #; readStartUptime parses it back with ConfigParser.parseKeyValues.
        ReportFileStorage.writeReport(
            context,
            "@ma_start_uptime_ts=$startUptimeTs;" +
                "ma_cp_start_uptime_ts=$cpStartUptimeTs#"
        )
        Logger.v("MTSA_PERFORMANCE", "Dump start uptime to file complete")
    }

    @JvmStatic
    fun readStartUptime(context: Context): Map<String, Long?> {
        // A missing report gives an empty map, and a non-numeric value makes toLong throw, which
        // is logged and also yields an empty map.
        return runCatching {
            val report = ReportFileStorage.readReport(context)
            report?.let(ConfigParser::parseKeyValues).also { parsedData ->
                Logger.v(
                    "MTSA_PERFORMANCE",
                    "Data from file:$report, key-val:$parsedData"
                )
            }
                ?.let {
                    // A key missing from the parsed data maps to null.
                    mapOf(
                        "ma_start_uptime_ts" to it["ma_start_uptime_ts"]?.toLong(),
                        "ma_cp_start_uptime_ts" to it["ma_cp_start_uptime_ts"]?.toLong()
                    )
                } ?: emptyMap<String, Long?>()
        }.onFailure { throwable ->
            Logger.v("MTSA_PERFORMANCE", "Parse data failed", throwable)
        }.onSuccess {
            Logger.v("MTSA_PERFORMANCE", "Parse data complete:$it")
        }.getOrDefault(emptyMap())
    }

    @JvmStatic
    fun hasReportFile(context: Context) = ReportFileStorage.deleteFileWithTag(
        File(context.filesDir, "mtsa-performance-reports"),
        "MTSA_FILES"
    )
}
