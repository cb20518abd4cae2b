/*
 * Holds one reusable lazy-list item lambda that draws renvoVoView as the loading row.
 */
package wallet.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import renvovo.renvoVoView

object WalletViewSingletons {
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        renvoVoView()
    }
}
