/*
 * Renders a full-width, 64 dp tall tappable row for an ApsView entry: its logo in a circular
 * badge, its title beside it, and a trailing arrow. The logo and title resource IDs come from the
 * ApsView, and a tap is passed unchanged to onGarroroClick. Test IDs are attached to the icon,
 * label and arrow so UI tests can find each piece.
 */
package cardselect.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.compose.bodyStyle
import app.resources.ColorResources
import app.resources.DrawableResources
import app.theme.boundedClickableLocking
import ru.altavan.feature_card_select.impl.entity.ApsView
import uikit.theme.withTestId

@Composable
fun GarroroItem(
    apsView: ApsView,
    onGarroroClick: () -> Unit
) {
    // The whole 64 dp row is the click target, and boundedClickableLocking is applied before the padding
    // so the horizontal padding area also takes taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceAround,
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .boundedClickableLocking(onClick = onGarroroClick)
            .padding(horizontal = 20.dp)
    ) {
        // Icon and label are nested in their own Row, so the outer SpaceAround arrangement treats
        // them as one child and splits the free space evenly around this group and the arrow.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The background is drawn before the 12 dp padding, so the circle fills the full 48 dp
            // while the logo is drawn in the inner 24 dp.
            Image(
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        color = colorResource(ColorResources.iconBackground),
                        shape = CircleShape
                    )
                    .padding(12.dp)
                    .withTestId("CardSelectSheetGarroroIcon"),
                painter = painterResource(apsView.apsLogoId),
                contentDescription = null
            )
            Text(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .withTestId("CardSelectSheetGarroroLabel"),
                text = stringResource(apsView.apsTitleId),
                style = bodyStyle()
            )
        }
        // The arrow has no click handler of its own, so taps on it reach the row's handler.
        Image(
            modifier = Modifier.withTestId("CardSelectGarroroArrowIconTestId"),
            painter = painterResource(DrawableResources.arrowIcon),
            contentDescription = null
        )
    }
}
