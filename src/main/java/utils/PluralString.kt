package utils

import android.content.Context
import androidx.annotation.PluralsRes

/** The quantity string for count, with count as its format argument. */
fun pluralString(context: Context, @PluralsRes id: Int, count: Int): String =
    context.resources.getQuantityString(id, count, count)
