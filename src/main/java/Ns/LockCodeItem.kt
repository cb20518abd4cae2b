/*
 * Lazy-list item that shows the ride model's lock code through CodeLock.
 */
package Ns

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel
import vehicleinfo2.CodeLock

internal class LockCodeItem(
    private val model: ActiveRideModel,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("FunctionName")
    override fun invoke(lazyItem: LazyItemScope) {
        // A null lockCode becomes an empty string, so CodeLock always receives a non-null value.
        CodeLock(
            lockCode = model.lockCode.orEmpty(),
        )
    }
}
