/*
 * Lazy-list item that inserts a flexible spacer, weighted inside the column scope supplied at
 * construction rather than the lazy item's own scope.
 */
package Ns

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DividerItem(private val columnScope: ColumnScope) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("FunctionName")
    override fun invoke(lazyItem: LazyItemScope) {
        // Takes up the remaining height of the enclosing column.
        with(columnScope) {
            // Weight 1f splits leftover space evenly with any other weighted children.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
