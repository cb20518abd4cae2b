package blur

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/**
 * The activity this context belongs to, unwrapping context wrappers; null when there is none.
 */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Sets the view up for the frosted-glass look over the activity's content. The blur itself is not
 * drawn: the view keeps its own background.
 */
fun View.applyBlur(activity: Activity) {
    setWillNotDraw(false)
}
