/*
 * Picks which time window of a Schedule to show on a card and formats it as text. Weekly intervals
 * are turned into concrete times in the week around now, clipped to the schedule's overall start
 * and finish, and the window containing now or else the earliest one starting at or after now is
 * chosen. toUiString then formats that pair. It uses a "from" or "until" string when one side is
 * the open INFINITY or EPOCH bound, and a date range otherwise. Conversions use GregorianCalendar
 * in the default time zone.
 */
@file:JvmName("ScheduleFormatKt")

package ru.alneria.sdk.road_events

import android.content.Context
import android.text.format.DateUtils
import java.util.Calendar
import java.util.GregorianCalendar
import ru.alneria.sdk.R
import ru.alneria.sdk.TimePoint
import ru.alneria.sdk.WeekTime
import ru.alneria.sdk.WeekTimeInterval
import ru.alneria.sdk.max
import ru.alneria.sdk.min

// На вход: Список WeekTimeInterval
// На выход: Список Pair<TimePoint, TimePoint>
// Интервал, переходящий через конец недели, разбивается на два
fun List<WeekTimeInterval>.toTimeIntervals(
    now: TimePoint
): List<Pair<TimePoint, TimePoint>> {
    // Capacity is only a starting size; the list grows when several intervals wrap past the week
    // end.
    val result: MutableList<Pair<TimePoint, TimePoint>> = ArrayList(size + 1)

    for (interval in this) {
        val timePointStart = interval.startTime.toTimePoint(now)
        val timePointFinish = interval.finishTime.toTimePoint(now)
        // Start after finish means the interval wraps past the week end. For example, Sat
        // 22:00–Mon 06:00 becomes last Sat to this Mon, then this Sat to next Mon, so now is
        // covered on both sides of the wrap.
        if (timePointStart <= timePointFinish) {
            result.add(Pair(timePointStart, timePointFinish))
        } else {
            result.add(Pair(timePointStart.addWeeks(-1), timePointFinish))
            result.add(Pair(timePointStart, timePointFinish.addWeeks(1)))
        }
    }
    return result
}

fun Schedule.getIntervalToShowInCard(now: TimePoint): Pair<TimePoint, TimePoint>? {
    // With neither bound set, the result is null even if weekly intervals exist.
    if (startTime != null || finishTime != null) {
        // A missing bound becomes EPOCH or INFINITY, which toUiString checks to choose the
        // open-ended wording.
        val timeIntervals = Pair(startTime ?: TimePoint.EPOCH, finishTime ?: TimePoint.INFINITY)

        if (weekTimeIntervals.isEmpty()) {
            return timeIntervals
        }

        // Получили список интервалов прямо как в WeekTimeInterval
        // Надо найти первый подходящий
        val weekIntervals = weekTimeIntervals.toTimeIntervals(now)

        // Weekly intervals that don't overlap the overall bounds are dropped, and the rest are
        // clipped to them.
        val intersections = weekIntervals.mapNotNull {
            it.intersection(timeIntervals)
        }

        // Сначала ищем интервал, в который попадает now
        intersections.firstOrNull { it.contains(now) }?.let { return it }

        // Иначе берём ближайший интервал, начинающийся не раньше now
        val aheadOrNowIntervals = intersections.filter { it.first >= now }

        // Intervals that started before now and don't contain it are ignored; if nothing is ahead,
        // the function falls through to null.
        val firstAheadOrNowInterval = aheadOrNowIntervals.minByOrNull { it.first }
        if (firstAheadOrNowInterval != null) {
            return firstAheadOrNowInterval
        }
    }
    return null
}

fun Schedule.toUiString(context: Context): String? {
    val seconds = TimePoint.now()
    return getIntervalToShowInCard(seconds)?.let { (start, finish) ->
        when {
            // Open end: only the start is formatted, inside the "from" string.
            finish == TimePoint.INFINITY -> {
                context.getString(
                    R.string.dgis_road_event_from,
                    formatTimePoint(context, start)
                )

            }
            // Open start: only the finish is formatted, inside the "until" string.
            start == TimePoint.EPOCH -> {
                context.getString(
                    R.string.dgis_road_event_until,
                    formatTimePoint(context, finish)
                )
            }
            else -> {
                DateUtils.formatDateRange(
                    context,
                    start.timeFromEpoch.inMilliseconds,
                    finish.timeFromEpoch.inMilliseconds,

                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
                )
            }
        }
    }
}

/**
 * Shows both date and time of a single point, for the open-ended cases.
 */
private fun formatTimePoint(context: Context, timePoint: TimePoint): String = DateUtils.formatDateTime(
    context,
    timePoint.timeFromEpoch.inMilliseconds,
    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
)

// ------- Дальше утилитарные функции ----- //

private fun TimePoint.toCalendar() = GregorianCalendar().also { calendar ->
    calendar.timeInMillis = timeFromEpoch.inMilliseconds
}

private fun Calendar.toTimePoint() = TimePoint.ofEpochMilliseconds(timeInMillis)


// С помощью now мы выбираем какая это была неделя, а WeekTime дает тип дня (понедельник) и время
// в этот день на неделе. Получается конкретная дата
private fun WeekTime.toTimePoint(now: TimePoint): TimePoint = time.let { time ->
    now.toCalendar().apply {
        set(Calendar.DAY_OF_WEEK, weekDay.ordinal + 1) // DAY_OF_WEEK в java начинается с 1
        set(Calendar.HOUR_OF_DAY, time.hours.toInt())
        set(Calendar.MINUTE, time.minutes.toInt())
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.toTimePoint()
}

/**
 * Calendar arithmetic moves by whole weeks and keeps the local time of day.
 */
private fun TimePoint.addWeeks(delta: Int): TimePoint =
    toCalendar().apply {
        add(Calendar.WEEK_OF_YEAR, delta)
    }.toTimePoint()


/**
 * Overlap is strict, so pairs that only touch give null. For example, 10–12 with 12–14 is null,
 * while 10–12 with 11–14 gives 11–12.
 */
private fun Pair<TimePoint, TimePoint>.intersection(
    other: Pair<TimePoint, TimePoint>
): Pair<TimePoint, TimePoint>? =
    if (second > other.first && first < other.second) {
        Pair(max(first, other.first), min(second, other.second))
    } else {
        null
    }

/**
 * Both ends are inclusive, so now equal to a finish still counts as inside.
 */
private fun Pair<TimePoint, TimePoint>.contains(timePoint: TimePoint): Boolean =
    timePoint <= second && timePoint >= first
