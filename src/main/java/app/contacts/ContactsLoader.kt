/*
 * Drives a contacts loader from app.contacts2 through a LoaderManager bound to the owner, and
 * reloads it whenever the query changes. init must run first. Until then, or after cancel, search
 * and reset do nothing because the loader field is null. The wrapped loader reports to the given
 * ContactsCallback. onStop disposes the loader and builds a replacement, whereas cancel also drops
 * the manager.
 */
package app.contacts

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.loader.app.LoaderManager
import app.contacts2.ContactsLoader as ContactsLoader2

class ContactsLoader<T>(private val owner: T, private val resultCallback: ContactsCallback) : DefaultLifecycleObserver where T : LifecycleOwner, T : ViewModelStoreOwner {

    private var loaderManager: LoaderManager? = null

    private var cursorLoader: ContactsLoader2? = null

    /**
     * Kept so onStop can rebuild the loader; cancel leaves it set.
     */
    private var loaderContext: Context? = null

    // Starts the loader when none exists yet, otherwise restarts it
    private fun restartLoader() {
        cursorLoader?.let { loader ->
            if (loaderManager?.getLoader<Any>(ID_LOADER) == null) {
                loaderManager?.initLoader(ID_LOADER, null, loader)
            } else {
                loaderManager?.restartLoader(ID_LOADER, null, loader)
            }
        }
    }

    fun cancel() {
        loaderManager?.destroyLoader(ID_LOADER)
        cursorLoader?.dispose()
        loaderManager = null
        cursorLoader = null
    }

    fun search(searchedQuery: String?) {
        cursorLoader?.setQuery(searchedQuery)
        restartLoader()
    }

    fun init(context: Context) {
        loaderManager = LoaderManager.getInstance(owner)
        loaderContext = context
        cursorLoader = ContactsLoader2(context, resultCallback)
    }

    fun reset() {
        cursorLoader?.setQuery(null)
        restartLoader()
    }

    /**
     * Keeps the loader manager and sets up a fresh loader, so a later search or reset restarts the loader without init.
     */
    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        loaderManager?.destroyLoader(ID_LOADER)
        cursorLoader?.dispose()
        // Rebuilt only when a loader existed, so after cancel onStop keeps it null.
        cursorLoader = loaderContext?.takeIf { cursorLoader != null }?.let { ContactsLoader2(it, resultCallback) }
    }

    companion object {

        private const val ID_LOADER = 0

        @JvmStatic
        fun supportsContacts(): Boolean = true
    }
}
