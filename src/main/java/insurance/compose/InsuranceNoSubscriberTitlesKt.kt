/*
 * Draws the no-subscription heading as a column: a title row with an info icon, a 2 dp gap, then a
 * second line filled in with insuranceCoverage. The whole column is one click target, so a tap on
 * the title, the icon or the second line calls the same onClick.
 */
package insurance.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import app.theme.invisibleClickable
import ui.compose.body2Style
import ui.compose.subTitleStyle
import ui.compose.textWithShadowOverflow
import uikit.theme.withTestId

@Composable
fun InsuranceNoSubscriberTitles(
    modifier: Modifier = Modifier,
    insuranceCoverage: String,
    onClick: () -> Unit,
) {
    // The click handling is chained after the caller's modifier, so padding or size passed in also
    // applies to the clickable area.
    Column(
        modifier.invisibleClickable {
            onClick()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each child has its own test ID, so UI tests can find the title, the icon and the
            // second line separately.
            Text(
                text = stringResource(StringResources.no_subscription),
                modifier = Modifier.withTestId("StartRideInsuranceNoSubscriberText"),
                style = subTitleStyle(),
            )
            // The icon has no content description. The start padding separates it from the title,
            // and the 3 dp top padding lowers it within the centred row.
            Image(
                painter = painterResource(DrawableResources.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp, top = 3.dp)
                    .withTestId("StartRideInsuranceNoSubscriberImage"),
            )
        }
        Spacer(Modifier.height(2.dp))
        // insuranceCoverage is the format argument of the second string resource, drawn in the
        // light green body style.
        textWithShadowOverflow(
            text = stringResource(StringResources.no_subscription_second, insuranceCoverage),
            modifier = Modifier.withTestId("StartRideInsuranceNoSubscriberSecondText"),
            style = body2Style(colorResource(ColorResources.lightGreen)),
        )
    }
}
