/*
 * Shows the selected payment card for an active Plus subscription, a 16dp gap, then an
 * auto-renewal switch whose variant depends on the freeze status. It emits its children straight
 * into the caller's layout with no container of its own, so their stacking comes from the parent.
 * No state is kept here: the switch's checked value is read from isFrozen on each recomposition,
 * and changes leave only through the two callbacks.
 */
package app.subscription.card

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import resources.ResourceIds
import ru.altavan.base_subscriptions.api.entity.SubscriptionFreezeStatus
import ui.compose.FilledItemTextSwitch
import ui.compose.FrozenTextSwitch
import ui.compose.SelectedCardItem
import uikit.theme.withTestId

@Composable
internal fun ActivePlusPaymentContent(
    onAutoRenewalCheckChanged: (Boolean) -> Unit,
    onFrozenSwitchCheckChange: () -> Unit,
    isFrozen: Boolean,
    cardText: String,
    defaultCardView: PaymentCard,
    subscriptionFreezeStatus: SubscriptionFreezeStatus,
) {
    SelectedCardItem(
        modifier = Modifier
            .fillMaxWidth(),
        text = cardText,
        iconId = defaultCardView.cardIconResId,
        secondaryIconId = defaultCardView.availableViaResId
    )

    Spacer(
        modifier = Modifier
            .height(16.dp)
    )

    // Only FROZEN selects the FrozenTextSwitch; every other status falls to the plain switch,
    // which forwards the new value unchanged.
    if (subscriptionFreezeStatus == SubscriptionFreezeStatus.FROZEN) {
        FrozenTextSwitch(
            text = stringResource(ResourceIds.subscriptionAutoRenewal),
            checked = isFrozen,
            onCheckedChange = {
               if (!isFrozen){
                    // With isFrozen false the new checked value goes to the auto-renewal callback;
                    // with it true the tap calls onFrozenSwitchCheckChange instead, which receives
                    // no value.
                    onAutoRenewalCheckChanged(it)
                } else {
                    onFrozenSwitchCheckChange()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .withTestId("SubscriptionManagementAutoRenewalSwitch")
        )
    } else{
        FilledItemTextSwitch(
            text = stringResource(ResourceIds.subscriptionAutoRenewal),
            checked = isFrozen,
            onCheckedChange = onAutoRenewalCheckChanged,
            modifier = Modifier
                .fillMaxWidth()
                .withTestId("SubscriptionManagementAutoRenewalSwitch")
        )
    }
}
