/*
 * Draws a full-width row holding one close button in the top start corner; pressing it only calls
 * onCloseClick. The button's icon comes from the shared lambda in OrderAppBarComposables.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import uikit.theme.withTestId

@Composable
fun OrderAppBar(
    onCloseClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Padding is applied before statusBarsPadding, so the two offsets add up: the button sits
        // 14dp plus the status bar height from the top, and 20dp from the start.
        FloatingActionButton(
            onClick = onCloseClick,
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 14.dp
                )
                .statusBarsPadding()
                .withTestId("OrderDetailCloseButton"),
            backgroundColor = colorResource(id = ColorResources.closeButtonBackground),
            elevation = FloatingActionButtonDefaults.elevation(),
            content = OrderAppBarComposables.appBarLambda,
        )
    }
}
