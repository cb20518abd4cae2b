package resources

import ru.altavan.app.R

/**
 * Drawable resources of the active-ride debts sheet.
 */
object Drawables {
    val close: Int get() = R.drawable.close
    val speedDown: Int get() = R.drawable.speed_down
}
