/*
 * Holds a view and its request job, which the view's manager may replace.
 */
package app.image.request

import android.view.View
import kotlinx.coroutines.Deferred

class ViewTargetDisposable(
    private val view: View,
    job: Deferred<CardSelectState>
) : IconIds {

    @Volatile
    override var job: Deferred<CardSelectState> = job
}
