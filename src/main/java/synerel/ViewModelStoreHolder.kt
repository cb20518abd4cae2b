/*
 * Standalone ViewModelStoreOwner, where clear() drops every ViewModel held in its store.
 */
package synerel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreHolder : ViewModelStoreOwner {
    private val store = ViewModelStore()
    override val viewModelStore: ViewModelStore = store
    fun clear() = store.clear()
}
