/*
 * Builds the full-width "additional content" block for the subscription screen as one centered
 * column. It holds a title, a receipts button, rule links and a bottom action button, separated by
 * fixed spacers. It keeps no state: each callback is handed unchanged to the child that shows it,
 * and isRenewAvailable goes only to BottomButton.
 */
package mts.premium.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
internal fun AdditionalContent(
    isRenewAvailable: Boolean,
    onRenewBottomButtonClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    onShowReceiptsClicked: () -> Unit,
    onShowSubscriptionRules: () -> Unit,
    onShowCashbackRules: () -> Unit
) {
    val theme = AppTheme

    // The padding is 20dp on the sides and 24dp top and bottom, and CenterHorizontally centers any
    // child narrower than the column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp) ,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(ResourceIds.additionalContentTitle),
            modifier = Modifier
                .withTestId("MtsSubscriptionAdditionalContentText"),
            style = theme.typography.title,
            color = theme.palette.text.primary,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        showReceiptsButton(
            onClick = onShowReceiptsClicked
        )

        Spacer(modifier = Modifier.height(8.dp))

        showRulesLinks(
            onShowSubscriptionRules = onShowSubscriptionRules,
            onShowCashbackRules = onShowCashbackRules
        )

        Spacer(modifier = Modifier.height(16.dp))

        // isRenewAvailable picks which callback the user can reach: when it is true only renew can
        // fire, and when it is false only cancel can.
        BottomButton(
            isRenewAvailable = isRenewAvailable,
            onRenewBottomButtonClicked = onRenewBottomButtonClicked,
            onCancelClicked = onCancelClicked
        )
    }
}
