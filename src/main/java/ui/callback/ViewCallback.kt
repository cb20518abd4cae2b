/*
 * Extends ResultCallback with access to the implementer's view, typed T.
 */
package ui.callback

import android.view.View

interface ViewCallback<T : View> : ResultCallback {

    fun getView(): T
}
