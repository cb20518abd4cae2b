/*
 * Builds DetailsViewModel around the given data store for ViewModelProvider. Requests for any
 * class other than DetailsViewModel or one of its supertypes throw IllegalArgumentException.
 */
package paysdk.bnpl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.ShareDataStore

internal class DetailsViewModelFactory(
    private val bnplUseCase: ShareDataStore
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(DetailsViewModel::class.java)) {
            DetailsViewModel(bnplUseCase) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
