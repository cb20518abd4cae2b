/*
 * Shows the receipts screen heading as one line of title-styled primary text. Its Row holds only
 * that Text, so the vertical centering applies to a single child.
 */
package feature.subscription.receipts

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
internal fun ReceiptsTitle() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(ResourceIds.receipts_title),
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.title,
        )
    }
}
