/*
 * Draws the top header of the period-selection sheet, choosing its layout from the entry point the
 * sheet was opened with. HeaderContent switches on that entry point. The landing case shows only a
 * centred title. The subscription-management case overlays a centred title and a tappable back
 * icon in one Box. onBackClick goes straight to that icon, so only the management header can
 * invoke it.
 */
package premium.selectperiod.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import uikit.theme.withTestId

@Composable
private fun FromLandingContent() {
    // The Row's Center arrangement keeps the lone title centred; only top padding is set, while
    // the management header pads top and bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        Text(
            modifier = Modifier.withTestId("BrabeRoSelectPeriodFromLandingText"),
            text = stringResource(ResourceIds.landing_subscription_title),
            style = AppTheme.textTokens.enlarged,
        )
    }
}

@Composable
private fun FromSubscriptionManagementContent(
    onBackClick: () -> Unit,
) {
    // A Box instead of a Row keeps the title centred on the full width whatever the icon's size,
    // since the icon is pinned to the end edge over the same area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(vertical = 8.dp),
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .withTestId("BrabeRoSelectPeriodFromSubscriptionText"),
            text = stringResource(ResourceIds.subscription_management_title),
            style = MaterialTheme.typography.h6,
        )
        // Declared after the Text, so where the two overlap it is drawn on top.
        Icon(
            painter = painterResource(id = DrawableResources.back_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable { onBackClick() }
                .withTestId("BrabeRoSelectPeriodFromSubscriptionIcon"),
            tint = AppTheme.colors.background.tertiary,
        )
    }
}

@Composable
internal fun HeaderContent(
    sheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint,
    onBackClick: () -> Unit,
) {
    // The Landing branch drops onBackClick; only SubscriptionManagement wires it to a control.
    when (sheetEntryPoint) {
        is BrabeRoSelectPeriodSheetEntryPoint.Landing -> FromLandingContent()
        is BrabeRoSelectPeriodSheetEntryPoint.SubscriptionManagement ->
            FromSubscriptionManagementContent(onBackClick)
    }
}
