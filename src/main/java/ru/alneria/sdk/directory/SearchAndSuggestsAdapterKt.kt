@file:JvmName("SearchAndSuggestsAdapterKt")

package ru.alneria.sdk.directory

// True if any character falls into the Arabic Unicode block (U+0600..U+06FF)
internal val String.containsArabic: Boolean
    get() = this.asSequence().filter { it.toInt() in 0x0600..0x06FF }.toList().isNotEmpty()
