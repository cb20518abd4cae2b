/*
 * Picks the creation extras for a ViewModelStoreOwner in Compose.
 */
package app.viewmodel2

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.a_2

@Composable
public fun defaultExtras(
    viewModelStoreOwner: ViewModelStoreOwner
): a_2 {
    // Owners with a default factory supply their own extras, and all others get a_2.a_3.b.
    return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        a_2.a_3.b
    }
}
