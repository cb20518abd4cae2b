/*
 * Renders a pill-shaped insurance button that crossfades between two looks driven by the enabled
 * flag: an icon with the given cost text when enabled, and a fixed resource string when not.
 * InsuranceNoSubscriberButton picks the look and wires the click. The two private composables only
 * draw a Row on the shared background colour. Both looks pass taps to the same onClick, and the
 * button keeps no state of its own, so the caller decides what a tap means and supplies the next
 * enabled value.
 */
package insurance.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.theme.boundedClickableWithShape
import ui.compose.subTitleStyle
import uikit.theme.withTestId

@Composable
fun InsuranceNoSubscriberButton(
    modifier: Modifier = Modifier,
    insuranceCost: String,
    enabled: Boolean,
    onClick: () -> Unit
) {

    // Crossfade keys on enabled, so flipping it fades the old content out and the new content in.
    // animateContentSize on the outer modifier smooths the width change between the wider
    // icon-plus-cost look and the text-only look.
    Crossfade(
        targetState = enabled,
        modifier = modifier.animateContentSize()
    ) {

        when (it) {
            true -> {
                // RoundedCornerShape(64) is a percentage of the shorter side. The clickable uses
                // the same shape as the background, so the touch ripple follows the drawn pill.
                ButtonInsuranceEnabledContent(
                    modifier = Modifier.boundedClickableWithShape(
                        shape = RoundedCornerShape(64),
                        onClick = { onClick.invoke() }
                    ),
                    text = insuranceCost
                )
            }
            false -> {
                // The disabled look stays clickable and calls the same onClick, so a tap here is
                // not blocked.
                ButtonInsuranceDisabledContent(
                    modifier = Modifier.boundedClickableWithShape(
                        shape = RoundedCornerShape(64),
                        onClick = { onClick.invoke() }
                    )
                )
            }
        }

    }

}

@Composable
private fun ButtonInsuranceEnabledContent(
    modifier: Modifier = Modifier,
    text: String
) {

    Row(
        modifier = modifier
            .background(
                color = colorResource(IdResources.insuranceButtonBackground),
                shape = RoundedCornerShape(64)
            )
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The icon is decorative, so contentDescription is null and only the cost text is
        // announced.
        Image(
            painter = painterResource(id = DrawableResources.insuranceButtonIcon),
            contentDescription = null,
            modifier = Modifier.withTestId("StartRideInsuranceNoSubscriberButtonImage")
        )

        Text(
            modifier = Modifier
                .padding(start = 4.dp, end = 3.dp)
                .withTestId("StartRideInsuranceNoSubscriberButtonText"),
            text = text,
            style = subTitleStyle()
        )

    }

}

@Composable
private fun ButtonInsuranceDisabledContent(modifier: Modifier = Modifier) {

    // Wider horizontal padding (12dp instead of 8dp) makes up for the missing icon. The test id is
    // the same as the enabled text's, so tests find the label under one id in either state.
    Row(
        modifier = modifier
            .background(
                color = colorResource(IdResources.insuranceButtonBackground),
                shape = RoundedCornerShape(64)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .withTestId("StartRideInsuranceNoSubscriberButtonText"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = stringResource(ResourceIds.insuranceDisabledText),
            style = subTitleStyle()
        )

    }

}
