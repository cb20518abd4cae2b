/*
 * Draws the station header as one centred column. It shows the station number, then the warning
 * description below it in the secondary colour, but only when warningStatus is non-null.
 */
package rentstart.info.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import activation.ui.PowerStationNumber
import app.powerbank.rent.SollaTraState
import app.theme2.LegacyColors
import typography.TypographyStyle

/**
 * Station header of the power-bank tariff screen: the station number, and the warning text when
 * the station reports one.
 */
@Composable
internal fun header(powerbankState: SollaTraState) {
    // The column is full width, with 20 dp side padding and 16 dp vertical padding, and it centres
    // each child horizontally.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PowerStationNumber(number = powerbankState.number)
        // A null warningStatus adds no Text, so the column holds only the number and there is no
        // 12 dp gap.
        powerbankState.warningStatus?.let {
            Text(
                text = it.description,
                modifier = Modifier.padding(top = 12.dp),
                color = LegacyColors.textSecondary,
                style = TypographyStyle.body,
                textAlign = TextAlign.Center,
            )
        }
    }
}
