/*
 * Gives ViewModelProvider a BrowserViewModelImpl built on the supplied ShareDataSource. Any
 * requested class that BrowserViewModelImpl cannot be assigned to throws IllegalArgumentException.
 */
package app.browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sharedata.ShareDataSource

class BrowserViewModelFactory(private val browserUseCase: ShareDataSource) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(BrowserViewModelImpl::class.java)) {
            BrowserViewModelImpl(browserUseCase) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
