/*
 * Supplies the balance screen's top bar content as a composable lambda that shows the localized
 * balance title in the shared top bar style.
 */
package wallet.topbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.ResourceIds
import ui.compose.topBarTitleStyle

object BalanceScreenTopBar {
    val topBarContent: @Composable () -> Unit = {
        Text(

            text = stringResource(id = ResourceIds.balanceTitle),

            style = topBarTitleStyle(),
        )
    }
}
