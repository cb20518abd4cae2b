/*
 * Lays out the tariff screen's top bar as one full-width row with two 24 dp icons. Each tap
 * becomes a PromoCodeAction passed to onEvent. The modifier passed in is applied to the row only,
 * and the icons build their own modifiers.
 */
package rentstart.info.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.powerbank.rent.PromoCodeAction
import app.theme.boundedClickable
import ru.altavan.app.R
import uikit.theme.withTestId

/**
 * Top row of the power-bank tariff screen: back on the left, support on the right.
 */
@Composable
internal fun TopBar(modifier: Modifier, onEvent: (PromoCodeAction) -> Unit) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier.size(24.dp).withTestId("PbTariffBackButton")
                .boundedClickable { onEvent(PromoCodeAction.BackClicked) },
        )
        // The weighted spacer takes all the free width, which pins the two icons to opposite ends.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_menu_help),
            contentDescription = null,
            modifier = Modifier.size(24.dp).withTestId("PbTariffSupportButton")
                .boundedClickable { onEvent(PromoCodeAction.SupportClick) },
        )
    }
}
