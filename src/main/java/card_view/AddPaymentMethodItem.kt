/*
 * Draws a 64 dp full-width row that lets the user add a payment method. The row holds a tinted
 * plus icon on a rounded tile, a label and a trailing arrow. The whole row is one tap target that
 * forwards to onAddCardClick, and each part carries a test id for UI tests.
 */
package card_view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.theme.invisibleClickable
import app.theme2.LegacyColors
import ui.compose.bodyStyle
import uikit.theme.withTestId

@Composable
internal fun AddPaymentMethodItem(
    modifier: Modifier,
    onAddCardClick: () -> Unit
) {
    // The caller's modifier is applied first, so it wraps everything. The click handler is placed
    // before the 20 dp start padding, so the inset is inside the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .invisibleClickable { onAddCardClick() }
            .padding(start = 20.dp)
            .withTestId("CardSelectAddNewCardButton"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The background is drawn before the 12 dp padding, so the 48 dp tile is filled and the
        // icon shrinks to 24 dp inside it. RoundedCornerShape(36) is a percentage, giving corners
        // of about 17 dp on a 48 dp tile.
        Image(
            painter = painterResource(DrawableResources.plusIcon),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .background(colorResource(id = IdResources.iconBackground), RoundedCornerShape(36))
                .padding(12.dp)
                .withTestId("CardSelectSheetSelectPaymentMethodPlusIcon"),
            colorFilter = ColorFilter.tint(LegacyColors.blackColor)
        )

        Text(
            text = stringResource(ResourceIds.selectPaymentMethodLabel),
            style = bodyStyle(),
            modifier = Modifier
                .padding(start = 16.dp)
                .withTestId("CardSelectSheetSelectPaymentMethodLabel")
        )

        // Weight 1f takes all width left after the icon and label, which pushes the arrow to the
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The arrow has no fixed size, so it keeps its drawable's intrinsic size. The 20 dp end
        // padding matches the row's start inset, and the 2 dp top padding shifts it down slightly.
        Image(
            painter = painterResource(DrawableResources.arrowIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 2.dp, end = 20.dp)
                .withTestId("CardSelectSheetSelectPaymentMethodArrowIcon"),
            alignment = Alignment.CenterEnd,
            colorFilter = ColorFilter.tint(colorResource(IdResources.arrowTint))
        )
    }
}
