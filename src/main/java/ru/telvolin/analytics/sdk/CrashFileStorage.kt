/*
 * Reads cached crash reports from files and prunes the stored set by count and age before parsing.
 * readAll lists the crash files and sorts them newest first. It then deletes files beyond the
 * configured count, and expired files past the protected prefix, and parses the rest with
 * CrashReportSerializer. hasKey deletes a single file under filesDir by name.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import java.io.File
import kotlin.collections.ArrayList
import kotlin.comparisons.compareValues
import ru.telvolin.analytics.sdk.logger.Logger

internal class CrashFileStorage(private val context: Context, timeSource: SystemTimeProvider) : CachedCrashesDataSource {
    private val timeSource: TimeProvider = timeSource

    /**
     * Returns null rather than an empty list when no file survives pruning or no file parses,
     * because files that read as null are skipped.
     */
    override fun readAll(configuration: Configuration2): ArrayList<CachedCrash>? {
        val result = arrayListOf<CachedCrash>()
        trimCrashFiles(configuration)?.forEach { file ->
            with(CrashReportSerializer) { file.readCrashReportFile() }?.let { result.add(it) }
        }
        return if (result.isNotEmpty()) {
            result
        } else {
            Logger.v("MTSA_CRASHES", "Has no files")
            null
        }
    }

    /**
     * The index follows newest-first order. With amountOfFiles = 5 and nonRemovableExpiredFiles =
     * 2, files at index 5 and up are deleted, and files at index 2 to 4 are deleted only if
     * expired. Returns null when the file listing is null.
     */
    private fun trimCrashFiles(configuration: Configuration2) = CrashFileFinder.listCrashReportFiles(context)
        ?.sortedWith(LastModifiedComparator)
        ?.mapIndexed { i, file ->
            when {
                // max file count.
                i >= configuration.amountOfFiles ->
                    // delete.
                    Logger.v("MTSA_CRASHES", "To much files, i:$i").let {
                        ReportFileStorage.deleteFile(file)
                        null
                    }
                // not include expired.
                i >= configuration.nonRemovableExpiredFiles &&
                    CrashFileFinder.isFileExpired(file, timeSource.getTime(), configuration.keepFilesPeriodMillis) -> {
                    ReportFileStorage.deleteFile(file)
                    null // will be filtered.
                }
                else -> {
                    file
                }
            }
        }
        ?.filterNotNull()

    /**
     * key is taken as a file name under filesDir, and the result of deleting that file is
     * returned; an empty key deletes nothing and gives false.
     */
    override fun hasKey(key: String): Boolean = if (key.isNotEmpty()) {
        ReportFileStorage.deleteFileWithTag(File(context.filesDir, key), "MTSA_FILES")
    } else {
        Logger.d("MTSA_FILES", "Can't delete empty file name")
        false
    }

    private object LastModifiedComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // The arguments are swapped, so the larger lastModified sorts first, giving
            // newest-first order.
            return compareValues(o2.lastModified(), o1.lastModified())
        }
    }
}
