/*
 * Draws a full-width toolbar whose only content is a cross icon at its top-start corner. Tapping
 * the icon calls onCrossClick, and the toolbar keeps no state of its own.
 */
package feature.subscription.receipts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.unboundedClickable
import app.resources.DrawableResources
import uikit.theme.AppTheme

@Composable
fun SubscriptionManagementToolbar(onCrossClick: () -> Unit) {
    // The fixed padding comes before statusBarsPadding in the chain, so the status bar inset is
    // added inside the 15, 20 and 35 dp padding. The background is applied first and spans both.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.toolbar)
            .padding(start = 15.dp, top = 20.dp, bottom = 35.dp)
            .statusBarsPadding(),
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_cross),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .statusBarsPadding()
                .align(Alignment.TopStart)
                .unboundedClickable { onCrossClick() },
        )
    }
}
