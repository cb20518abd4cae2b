package feature.subscription.receipts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the header lambda as a single shared value, so the same instance is reused as a lazy list
 * item instead of a fresh one each pass.
 */
object ReceiptsContentSingletons {
    // Header item of the receipts list: the title followed by a small gap.
    val receiptsContentLambda: @Composable LazyItemScope.() -> Unit = {
        ReceiptsTitle()
        Spacer(Modifier.padding(top = 10.dp))
    }
}
