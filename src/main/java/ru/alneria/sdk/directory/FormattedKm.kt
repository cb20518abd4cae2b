/*
 * Shows a Meter as kilometres, one decimal, comma as separator.
 */
@file:JvmName("SearchViewModelKt")

package ru.alneria.sdk.directory

import ru.alneria.sdk.Meter

val Meter.formattedKm: String
    get() {
        val convertedKm = (value.toDouble() / 1000).toString()
        val fs = convertedKm.split('.')[0]
        // Truncates, not rounds: 1789 gives "1.789", then "1,7".
        val ss = convertedKm.split('.')[1].take(1)
        return "$fs,$ss"
    }
