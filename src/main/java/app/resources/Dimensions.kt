package app.resources

import android.content.Context
import kotlin.math.roundToInt

/** Converts a size in dp to whole pixels for this context's screen density. */
fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
