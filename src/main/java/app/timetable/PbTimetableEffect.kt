/*
 * Lists the one-shot effects of the timetable sheet, where Finish is the only one.
 */
package app.timetable

sealed class PbTimetableEffect {
    data object Finish : PbTimetableEffect()
}
