/*
 * Draws a two-line insurance header: a fixed title with an icon, then a second line whose text and
 * colour depend on whether the subscription is checked. The caller's onClick is attached to the
 * whole column through invisibleClickable, so a tap anywhere on the titles reaches the same
 * handler. The subscription type supplies the name string resource for both states and the price
 * colour for the unchecked state.
 */
package app.insurance.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.invisibleClickable
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import uikit.theme.withTestId
import ui.compose.body2Style
import ui.compose.subTitleStyle
import ui.compose.textWithShadowOverflow

/**
 * Holds no state of its own, so the second line changes only when the caller recomposes it with a
 * new checked value.
 */
@Composable
fun InsuranceSubscriberTitles(
    modifier: Modifier = Modifier,
    insuranceCost: String,
    checked: Boolean,
    subscriptionType: SubscriptionInsuranceType,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.invisibleClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.withTestId("StartRideInsuranceSubscriberText"),
                text = stringResource(R.string.start_ride_insurance_subscriber_title),
                style = subTitleStyle()
            )

            // A null contentDescription leaves the icon without an accessibility label, so only
            // the title text is announced.
            Image(
                modifier = Modifier.padding(start = 8.dp, top = 3.dp).withTestId("StartRideInsuranceSubscriberImage"),
                painter = painterResource(R.drawable.ic_insurance),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // Crossfade keyed on checked fades between the two branches whenever the flag flips.
        Crossfade(targetState = checked, label = "") { isChecked ->
            when (isChecked) {
                // When checked, the template gets only the subscription name, the cost is not
                // shown, and the colour is the fixed main black.
                true -> textWithShadowOverflow(
                    modifier = Modifier.withTestId("StartRideInsuranceSubscriberSecondText"),
                    text = stringResource(
                        R.string.start_ride_insurance_subscriber_title_subscribed,
                        stringResource(subscriptionType.subscriptionNameId)
                    ),
                    style = body2Style(colorResource(R.color.textMainBlack))
                )

                // When unchecked, the template gets the cost first and the name second, so this
                // order must match the placeholders in
                // start_ride_insurance_subscriber_title_with_cost. Both branches use the same test
                // id, so tests find the second line in either state.
                false -> textWithShadowOverflow(
                    modifier = Modifier.withTestId("StartRideInsuranceSubscriberSecondText"),
                    text = stringResource(
                        R.string.start_ride_insurance_subscriber_title_with_cost,
                        insuranceCost,
                        stringResource(subscriptionType.subscriptionNameId)
                    ),
                    style = body2Style(colorResource(subscriptionType.priceColorId))
                )
            }
        }
    }
}
