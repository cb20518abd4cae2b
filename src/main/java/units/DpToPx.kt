package units

import android.content.res.Resources

/** [dp] in pixels at the system display density, unrounded: 48 dp at density 2.75 gives 132.0. */
fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
