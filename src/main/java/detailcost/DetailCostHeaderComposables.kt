/*
 * Holds the header slot for the detail-cost sheet, which is a single line of primary-colored
 * bodyLarge text taken from the detail_cost_button string.
 */
package detailcost

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.uikit.R
import uikit.theme.AppTheme

internal object DetailCostHeaderComposables {
    /**
     * Because it is a lambda value, callers can pass it directly wherever a RowScope content slot
     * is expected.
     */
    val headerContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.detail_cost_button),
            color = AppTheme.colors.text.primary,
            style = AppTheme.typography.bodyLarge,
        )
    }
}
