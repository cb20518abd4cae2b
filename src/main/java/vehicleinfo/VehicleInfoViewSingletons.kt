package vehicleinfo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import vehicleinfo2.WithoutLock

// List item contents of the vehicle info view, created once and reused.
internal object VehicleInfoViewSingletons {
    /**
     * Built once so the lazy list reuses the same lambda instance instead of allocating a new one
     * on each recomposition.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        WithoutLock()
    }
    /**
     * Bottom spacing of 100 dp after the list items.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(100.dp))
    }
}
