/*
 * Holds the immutable screen state, which is the timetable rows the sheet draws in list order.
 */
package app.timetable

import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable

data class PbTimetableState(
    val timetableList: List<SollaTraTimetable.PbTimetableItem>
)
