/*
 * Lazy list row that shows the lock code held in the shared vehicle state.
 */
package vehicleinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import vehicleinfo2.CodeLock

internal class DescriptionItem(
    private val state: State<VehicleInfoState>,
) : @Composable
(LazyItemScope) -> Unit {
    @Composable
    private fun LazyItemScope.Content() {
        // A null lockCode is shown as an empty string, and reading state.value here recomposes the
        // row when the state changes.
        CodeLock(lockCode = state.value.lockCode ?: "")
    }

    @Composable
    override fun invoke(
        p1: LazyItemScope,
    ) {
        p1.Content()
    }
}
