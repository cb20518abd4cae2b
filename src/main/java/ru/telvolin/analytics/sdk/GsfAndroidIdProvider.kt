/*
 * Reads the Google Services Framework android_id through its content provider and returns it as a
 * hex string or null. A missing resolver, an empty or too-narrow cursor, a non-numeric value or
 * any thrown exception all give null.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.Uri
import ru.telvolin.analytics.sdk.logger.Logger

public class GsfAndroidIdProvider(private val context: Context) {
    /**
     * Initialised in the constructor, so the provider query runs on whichever thread creates this
     * object.
     */
    public val androidId: String? = readGsfAndroidId()
    public fun readGsfAndroidId(): String? = runCatching {
        val resolver = context.contentResolver
        if (resolver != null) {
            try {
                resolver.query(
                    Uri.parse("content://com.google.android.gsf.gservices"),
                    null,
                    null,
                    arrayOf("android_id"),
                    null,
                )?.let { cursor ->
                    if (cursor.moveToFirst() && cursor.columnCount >= 2) {
                        try {
                            // Column 1 holds the decimal value, which is converted to hex; for
                            // example "255" becomes "ff".
                            java.lang.Long.toHexString(cursor.getString(1).toLong())
                        } catch (e: NumberFormatException) {
                            null
                        } finally {
                            cursor.close()
                        }
                    } else {
                        cursor.close()
                        null
                    }
                }
            } catch (e: Exception) {
                Logger.v("MTSA_AUTO_DATA", "Failed to parse GSF ID:$e")
                null
            }
        } else {
            null
        }
    }.getOrNull()

}
