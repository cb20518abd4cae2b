package app.quavera

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ListComposableSingletons {
    /**
     * Held in an object, so the lambda is built once and the same instance is reused across
     * compositions and list refreshes.
     */
    val headerSpacer: @Composable LazyItemScope.() -> Unit = {
        // композит-выражения item — это просто пустой spacer сверху
        // This is a fixed 16 dp gap above the first transport item.
        Spacer(Modifier.height(16.dp))
    }

    /**
     * This spacer is 240 dp, much taller than the header. It keeps the last items scrollable above
     * whatever overlaps the bottom of the list.
     */
    val footerSpacer: @Composable LazyItemScope.() -> Unit = {
        // композит-выражение item — это просто пустой spacer снизу
        Spacer(Modifier.height(240.dp))
    }
}
