/*
 * Keeps one composable lambda that draws the detail-cost button label as white buttonMedium text.
 * As an object property, the same lambda instance is shared by every caller.
 */
package activeride.detailcost

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.theme2.LegacyColors
import typography.TypographyStyle

object DetailCostHeaderKtSingletons {
  val buttonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.detail_cost_button),
      color = LegacyColors.white,
      style = TypographyStyle.buttonMedium()
    )
  }
}
