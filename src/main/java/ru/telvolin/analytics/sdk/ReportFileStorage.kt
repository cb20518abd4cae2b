/*
 * Reads, writes and deletes files in the app's private files directory, logging each outcome and
 * turning exceptions into null or false. readReport and writeReport share one fixed file name, so
 * each write replaces the whole previous report and a later read returns it. A missing or
 * unreadable file makes readReport return null.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import ru.telvolin.analytics.sdk.logger.Logger

internal object ReportFileStorage {

    private const val FILE_NAME = "mtsa-performance-reports"

    @JvmStatic
    fun readReport(context: Context): String? {
        return kotlin.runCatching {
            FileReader(File(context.filesDir, FILE_NAME)).use {
                it.readText()
            }
        }.onFailure {
            Logger.v("MTSA_PERFORMANCE", "Reading file failure:$it")
        }.onSuccess {
            Logger.v("MTSA_PERFORMANCE", "Reading file success:$it")
        }.getOrNull()
    }

    @JvmStatic
    fun writeReport(context: Context, text: String) {
        val result = kotlin.runCatching {
            // FileWriter without the append flag truncates the file before writing.
            FileWriter(File(context.filesDir, FILE_NAME)).use {
                it.write(text)
            }
        }
        result.onFailure {
            Logger.v("MTSA_PERFORMANCE", "Writing to file failure:$it")
        }
        if (result.isSuccess) {
            Logger.v("MTSA_PERFORMANCE", "Writing to file success:$FILE_NAME")
        }
    }

    @JvmStatic
    fun deleteFile(file: File) {
        // Uses a fixed log tag and discards the delete result.
        deleteFileWithTag(file, tag = "MTSA_FILES")
    }

    @JvmStatic
    fun deleteFileWithTag(file: File, tag: String): Boolean {
        return kotlin.runCatching {
            if (file.exists()) {
                val res = file.delete()
                Logger.v(tag, "Deleting file:${file.name}, res:$res")
                return@runCatching res
            }

            Logger.v(tag, "Deleting not existed file:${file.name}")
            return@runCatching false
        }.onFailure { cause ->
            Logger.v(tag, "Deleting file:${file.name}, failure:$cause")
        }.getOrDefault(false)
    }
}
