/*
 * Draws the insurance block of the start-ride screen and picks either subscriber or non-subscriber
 * content. Cost, coverage and subscription type come from the optional RateView, and a missing
 * view falls back to empty strings and no type. The choice sits inside a padded column and a
 * full-width row. Both variants receive isEnabled and forward user actions through onEvent as
 * StartRideEvent.
 */
package insurance4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.insurance.ui.InsuranceSubscriberContent
import insurance.compose.InsuranceNoSubscriberContent
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import startride.StartRideEvent

@Composable
fun InsuranceContent(
    modifier: Modifier = Modifier,
    view: RateView?,
    isSubscriptionHidden: Boolean,
    isEnabled: Boolean,
    onEvent: (StartRideEvent) -> Unit,
) {
    // A null view or null field yields an empty string, so the text renders blank instead of
    // failing.
    val insuranceCost = view?.insuranceCost ?: ""
    val insuranceCoverage = view?.insuranceCoverage ?: ""
    val subscriptionInsuranceType = view?.subscriptionInsuranceType
    Column(
        modifier = modifier.padding(
            start = 20.dp,
            top = 16.dp,
            end = 20.dp,
            bottom = 16.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Non-subscriber content is shown when subscriptions are hidden, when the type is
            // missing, or when it is None. For example, a null view gives a null type, so this
            // branch runs with empty cost and coverage.
            if (isSubscriptionHidden || subscriptionInsuranceType == null || subscriptionInsuranceType == SubscriptionInsuranceType.None) {
                InsuranceNoSubscriberContent(
                    insuranceCost,
                    insuranceCoverage,
                    isEnabled,
                    onEvent
                )
            } else {
                // Smart cast makes the type non-null here. Coverage is not passed to this variant.
                InsuranceSubscriberContent(
                    insuranceCost,
                    subscriptionInsuranceType,
                    isEnabled,
                    onEvent
                )
            }
        }
    }
}
