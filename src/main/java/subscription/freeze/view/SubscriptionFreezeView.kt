/*
 * Shows a bottom-sheet notice for a subscription state. The icon, title, description and button
 * text all come from a config looked up by type. The items stack top to bottom: dragger, icon,
 * title, description, divider, then a full-width button. The button only calls
 * onCloseSheetClicked. This view does not close anything itself.
 */
package subscription.freeze.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.subscription5.SubscriptionState
import resources.R
import ru.altavan.feature_notifications_sheet.impl.presentation.views.subscription_freeze.entity.SubscriptionNotificationConfig
import ru.altavan.feature_notifications_sheet.impl.presentation.views.subscription_freeze.entity.getSubscriptionNotificationConfig
import ui.compose.defaultButton
import ui.compose.contentDivider
import ui.compose.bottomSheetDragger
import ui.compose.bodyStyle
import ui.compose.title0Style

@Composable
internal fun SubscriptionFreezeView(
    type: SubscriptionState,
    onCloseSheetClicked: () -> Unit,
) {
    // The config is looked up again on every recomposition, so a new type immediately swaps all
    // four resources.
    val config: SubscriptionNotificationConfig = getSubscriptionNotificationConfig(type)
    // statusBarsPadding comes before background, so the sheet colour stops below the status bar.
    // navigationBarsPadding comes after it, so the colour reaches under the navigation bar while
    // the content stays above it.
    Column(
        modifier = Modifier.fillMaxWidth()
            .statusBarsPadding()
            .background(
                color = colorResource(R.color.sheet_background),
                shape = RoundedCornerShape(topStart = 16f.dp, topEnd = 16f.dp),
            )
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The drag handle sits 8dp below the sheet's rounded top edge.
        bottomSheetDragger(modifier = Modifier.padding(top = 8f.dp))

        // The icon is decorative, so it has no content description.
        Image(
            painter = painterResource(config.iconId),
            contentDescription = null,
            modifier = Modifier.padding(top = 24f.dp),
        )

        Text(
            text = stringResource(config.titleId),
            modifier = Modifier.padding(
                start = 20f.dp,
                end = 20f.dp,
                top = 24f.dp,
            ),
            textAlign = TextAlign.Center,
            style = title0Style(),
        )

        // The description uses the same 20dp side and 24dp top padding as the title. It differs
        // only in style and colour.
        Text(
            text = stringResource(config.descriptionId),
            modifier = Modifier.padding(
                start = 20f.dp,
                end = 20f.dp,
                top = 24f.dp,
            ),
            textAlign = TextAlign.Center,
            style = bodyStyle(fontColor = colorResource(R.color.description_text)),
        )

        // The divider separates the text from the button area.
        contentDivider(modifier = Modifier.padding(top = 24f.dp))

        // The padding comes before the width and height, so the button keeps a 20dp margin on
        // every side. Its 56dp height is measured inside that margin, giving 96dp in total.
        defaultButton(
            modifier = Modifier.padding(20f.dp)
                .fillMaxWidth()
                .height(height = 56f.dp),
            text = stringResource(config.buttonTextId),
            onClick = onCloseSheetClicked,
        )
    }
}
