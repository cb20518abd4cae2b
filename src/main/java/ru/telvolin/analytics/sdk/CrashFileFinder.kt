/*
 * Stores crash reports as text files in the app's private files directory and finds them again.
 * Files are named from a timestamp, a thread id and a fixed suffix, and later matched by that
 * suffix. The write and read helpers open a buffered stream through the create methods and close
 * it themselves. Every method catches its own errors, logs them and returns null, false or nothing
 * instead of throwing.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.Date
import kotlin.math.abs

import ru.telvolin.analytics.sdk.logger.Logger

internal object CrashFileFinder {

    private const val CRASH_REPORTS_FILE_LOG_TAG = "MTSA_FILES"

    private const val CRASH_REPORTS_FILE_SUFFIX = "mtsa-crash-reports"

    @JvmStatic
    fun buildCrashReportFileName(threadId: String, timestamp: Long): String {
        // For example, timestamp 1000 and threadId "main" give "1000-main-mtsa-crash-reports".
        return "${timestamp}-${threadId}-${CRASH_REPORTS_FILE_SUFFIX}"
    }

    @JvmStatic
    fun createCrashReportFile(context: Context, threadId: String, timestamp: Long): File? {
        var result = runCatching {
            val file = File(context.filesDir, buildCrashReportFileName(threadId, timestamp))
            // createNewFile returns false when the file already exists, so an existing file with
            // this name is returned and reused rather than treated as a failure.
            file.createNewFile()
            if (!file.exists()) null else file
        }
        result.exceptionOrNull()
            ?.let { exception -> Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "File not created:$exception") }
        if (result.isSuccess) Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "File name:${result.getOrNull()?.name}")
        return result.getOrNull()
    }

    @JvmStatic
    fun listCrashReportFiles(context: Context): ArrayList<File>? {
        val result = runCatching { context.filesDir.listFiles() }
        result.exceptionOrNull()
            ?.let { exception -> Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "File access error:$exception") }
        // Listing yields null both when listFiles throws and when it returns null. Any file whose
        // name merely contains the suffix is matched, not only names that end with it.
        return result.getOrNull()?.let { files ->
            // Get array list of crash report files
            ArrayList<File>().also { tmpList ->
                files.forEach { file ->
                    if (file.exists() && file.name.contains(CRASH_REPORTS_FILE_SUFFIX)) {
                        tmpList.add(file)
                    }
                }
            }
        }
    }

    @JvmStatic
    fun isFileExpired(file: File, timestamp: Long, ttl: Long): Boolean {
        val result =
            runCatching {
                file.lastModified()
                    .let {
                        (abs(timestamp - it) > ttl).also { res ->
                            Logger.d(CRASH_REPORTS_FILE_LOG_TAG, "Is file expired:$res, modify date:${Date(it)}")
                        }
                    }
            }
        // If reading the modification date fails, the file is reported as not expired, so it is
        // kept.
        return result.getOrDefault(false)
    }

    @JvmStatic
    fun createBufferedWriter(file: File): BufferedWriter? {
        var result = runCatching {
            // FileWriter without an append flag truncates the file, so each write replaces the
            // earlier content.
            BufferedWriter(FileWriter(file))
        }
        result.exceptionOrNull()?.let { exception -> Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "Fail to create BW:$exception") }
        if (result.isSuccess) Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "BW created")
        return result.getOrNull()
    }

    @JvmStatic
    fun createBufferedReader(file: File): BufferedReader? {
        var result = runCatching {
            BufferedReader(FileReader(file))
        }
        result.exceptionOrNull()?.let { exception -> Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "Fail to create BR:$exception") }
        if (result.isSuccess) Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "BR created")
        return result.getOrNull()
    }

    @JvmStatic
    fun writeTextToFile(file: File, text: String?, maxNumberOfChars: Int) {
        val bufferedWriter = createBufferedWriter(file)
        val result = runCatching {
            // trim text to max number of chars
            val trimmedText = text?.substring(0 until maxNumberOfChars.coerceAtMost(text.length))
            bufferedWriter?.append(trimmedText)
            bufferedWriter?.flush()
        }
        result.exceptionOrNull()?.let { exception -> Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "Writing to file failed:$exception") }
        if (result.isSuccess) Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "Writing to file successful")
        // Closing runs whether or not the write succeeded. When the writer could not be created,
        // nothing is written or closed.
        bufferedWriter?.close()
    }

    @JvmStatic
    fun readTextFromFile(file: File): String? {
        val bufferedReader = createBufferedReader(file)
        val result = runCatching {
            bufferedReader?.readText()
        }
        result.exceptionOrNull()?.let { exception -> Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "Reading from file failed:$exception") }
        if (result.isSuccess) Logger.v(CRASH_REPORTS_FILE_LOG_TAG, "Reading from file successful")
        bufferedReader?.close()
        // The result is null when the reader could not be created or reading threw.
        return result.getOrNull()
    }
}
