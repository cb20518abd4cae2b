package viewext

import android.view.View
import androidx.annotation.DimenRes

/** The dimension in pixels, as a float (for corner radii). */
fun View.dpToPx(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)
