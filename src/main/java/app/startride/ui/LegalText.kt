package app.startride.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.altavan.app.R
import startride.StartRideEvent
import ui.compose.captionStyle
import uikit.theme.withTestId

/**
 * Legal notes under the start-ride page. The rules line opens the legal link ("legalTag"); the
 * insurance line, shown only when the insurance block is shown, opens the insurance link
 * ("insuranceTag"). Minute packages draw it without the card background.
 */
@Composable
fun LegalText(
    isInsuranceShown: Boolean,
    onEvent: (StartRideEvent) -> Unit,
    isMinutePackage: Boolean,
) {
    val background = if (isMinutePackage) Modifier else Modifier.background(colorResource(R.color.start_ride_card_background))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(background)
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .withTestId("StartRideLegalText")
    ) {
        Text(
            modifier = Modifier.clickable { onEvent(StartRideEvent.OnLinkClicked("legalTag")) },
            text = stringResource(R.string.start_ride_legal_text),
            style = captionStyle(),
        )
        if (isInsuranceShown) {
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { onEvent(StartRideEvent.OnLinkClicked("insuranceTag")) },
                text = stringResource(R.string.start_ride_insurance_legal_text),
                style = captionStyle(),
            )
        }
    }
}
