package subscription.management.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The 8dp gap between the header and the extension controls (the content's first spacer item). */
@Composable
internal fun AfterHeaderContent() {
    Spacer(modifier = Modifier.height(8.dp))
}

/** The same 8dp gap before the purchase history. */
@Composable
internal fun BeforePurchasesContent() {
    Spacer(modifier = Modifier.height(8.dp))
}
