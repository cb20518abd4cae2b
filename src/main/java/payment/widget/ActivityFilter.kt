package payment.widget

import android.app.Activity

/**
 * Фильтр для поиска Activity
 */
object ActivityFilter : (Any?) -> Boolean {
    /**
     * Matches only Activity instances; null and every non-Activity value give false.
     */
    override fun invoke(it: Any?): Boolean = it is Activity
}
