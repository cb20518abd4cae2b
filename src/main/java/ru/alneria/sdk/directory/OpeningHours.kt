/*
 * Weekly opening hours as nested lists of intervals, plus a 24x7 flag.
 */
package ru.alneria.sdk.directory

import ru.alneria.sdk.WeekTimeInterval

data class OpeningHours(val weekOpeningHours: List<List<WeekTimeInterval>>, val isOpen24x7: Boolean) {
    companion object
}
