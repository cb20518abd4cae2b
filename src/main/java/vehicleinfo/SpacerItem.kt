/*
 * Lazy list row that fills leftover height with a weighted spacer. It uses a ColumnScope captured
 * at construction because LazyItemScope has no weight modifier.
 */
package vehicleinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SpacerItem(
    private val columnScope: ColumnScope,
) : @Composable
(LazyItemScope) -> Unit {
    @Composable
    fun LazyItemScope.Content() =
        columnScope.run {
            // weight(1f) splits the free space evenly with any other weighted children of that
            // column.
            Spacer(Modifier.weight(1f))
        }

    @Composable
    override fun invoke(
        p1: LazyItemScope,
    ) {
        p1.Content()
    }

}
