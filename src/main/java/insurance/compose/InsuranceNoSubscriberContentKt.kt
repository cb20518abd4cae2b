/*
 * Lays out the insurance row, with the coverage titles on the left and the insurance button on the
 * right. Each tap becomes a StartRideEvent passed to the caller's onEvent handler.
 */
package insurance.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import startride.StartRideEvent

@Composable
fun InsuranceNoSubscriberContent(
    insuranceCost: String,
    insuranceCoverage: String,
    enabled: Boolean,
    onEvent: (StartRideEvent) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        InsuranceNoSubscriberTitles(
            modifier = Modifier.padding(end = 16.dp),
            insuranceCoverage = insuranceCoverage,
            onClick = { onEvent.invoke(StartRideEvent.OnInsuranceInfoClick) }
        )
        // The button sends OnInsuranceChanged with the negation of the current enabled value, so
        // enabled true sends false. Nothing changes on screen until the caller passes the new
        // enabled value back.
        InsuranceNoSubscriberButton(
            insuranceCost = insuranceCost,
            enabled = enabled,
            onClick = { onEvent.invoke(StartRideEvent.OnInsuranceChanged(!enabled)) }
        )
    }
}
