/*
 * Builds display values for a road-event card from event data. It picks a preview URL from the
 * event's first photo, downloads and decodes a bitmap, formats a localized lane list and a
 * relative or dated timestamp, and returns the author's name.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.EnumSet
import ru.alneria.sdk.DGis
import ru.alneria.sdk.R
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.TimePoint
import ru.alneria.sdk.await
import ru.alneria.sdk.http.downloadData

internal suspend fun RoadEvent.getPreviewUrl(
    size: ScreenSize
): String? {
    // A non-positive width or height returns null before the photo list is awaited.
    if (size.width <= 0 || size.height <= 0) {
        return null
    }

    // This is also null when the event has no photos. Only the first photo is ever used.
    return photos().await().firstOrNull()?.previewUrl(size)
}

/**
 * Download errors are rethrown wrapped with the URL. Decoding runs on the IO dispatcher, and data
 * that cannot be decoded raises an exception instead of yielding null.
 */
internal suspend fun loadBitmap(url: String): Bitmap {
    val data = try {
        downloadData(DGis.context(), url).await()
    } catch (e: Throwable) {
        throw RuntimeException("Failed to load bitmap '$url'", e)
    }
    return withContext(Dispatchers.IO) {
        BitmapFactory.decodeByteArray(data, 0, data.size)
            ?: throw RuntimeException("Failed to decode bitmap '$url'")
    }
}

/**
 * Returns null for an empty set. Otherwise the lane strings follow EnumSet iteration order, which
 * is enum declaration order.
 */
internal fun EnumSet<Lane>.toUiString(context: Context) : String? {
    if (isEmpty()) return null
    return mapIndexed { index, lane ->
        val res = when (lane) {
            Lane.LEFT -> R.string.dgis_route_event_left_lane
            Lane.RIGHT -> R.string.dgis_route_event_right_lane
            Lane.CENTER -> R.string.dgis_route_event_middle_lane
        }
        context.getString(res).let {
            // Only the first string gets an upper-case initial. Later ones keep their resource
            // casing, and all are joined with ", ".
            if (index == 0 && it.isNotEmpty()) it.substring(0, 1).uppercase() + it.substring(1)
            else it
        }
    }.joinToString()
}

internal fun TimePoint.toUiString(context: Context): String {
    val time = System.currentTimeMillis()
    val localTime = timeFromEpoch.inMilliseconds
    val diff = time - localTime
    return when {
        // Up to four minutes old, and also any future time, shows the just-now string. Up to 24
        // hours, for example 90 minutes, shows a minute-precision relative span. Anything older
        // shows only the date, with trailing dots trimmed.
        diff <= 4 * 60 * 1000 -> context.getString(R.string.dgis_just_now)
        diff <= 24 * 60 * 60 * 1000 -> DateUtils.getRelativeTimeSpanString(
            localTime,
            time,
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
        else -> DateUtils.formatDateTime(
            /* context = */ context,
            /* millis = */ localTime,
            /* flags = */ DateUtils.FORMAT_SHOW_DATE
        ).trimEnd('.')
    }
}

internal fun AuthorInfo.toUiString(): String {
    return name
}
