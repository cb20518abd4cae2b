/*
 * Lays out one full-width insurance row, with the titles on the left and the toggle button on the
 * right. Every tap in the row becomes a StartRideEvent sent to the single onEvent callback.
 */
package app.insurance.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionInsuranceType
import startride.StartRideEvent

@Composable
fun InsuranceSubscriberContent(
    insuranceCost: String,
    subscriptionType: SubscriptionInsuranceType,
    enabled: Boolean,
    onEvent: (StartRideEvent) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A weight of 0.65 here plus 0.35 on the button adds up to 1, so the two split the whole
        // row width. A tap on the titles asks for the insurance info.
        InsuranceSubscriberTitles(modifier = Modifier.weight(0.65f),
            insuranceCost = insuranceCost,
            checked = enabled,
            subscriptionType = subscriptionType,
            onClick = {
                onEvent(StartRideEvent.OnInsuranceInfoClick)
            })
        // When insurance is on, a tap raises the same info event as the titles. When it is off, a
        // tap sends OnInsuranceChanged(true), so this row never sends false.
        InsuranceSubscriberButton(modifier = Modifier.weight(0.35f),
            subscriptionType = subscriptionType,
            insuranceCost = insuranceCost,
            enabled = enabled,
            onInsuranceEnabledClick = {
                onEvent(StartRideEvent.OnInsuranceInfoClick)
            },
            onInsuranceDisabledClick = {
                onEvent(StartRideEvent.OnInsuranceChanged(true))
            })
    }
}
