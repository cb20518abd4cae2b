/*
 * Shows the error state of the promotion screen: the top bar at the top, then a centred image with
 * a centred message below it. onEvent goes only to the top bar, so any interaction on this screen
 * comes from there. The outer Column measures the top bar first. The Box then takes the space that
 * is left, which means the image and text are centred within the area below the bar, not within
 * the whole screen.
 */
package app.promotion.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import plus.promotion.landing.PlusPromotionIntent
import ui.compose.title4Style
import uikit.theme.withTestId

@Composable
fun PlusPromotionErrorView(onEvent: (PlusPromotionIntent) -> Unit) {
    Column(
        modifier = Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PlusPromotionTopBar(onEvent)
        // Inside a Column, fillMaxSize only gets the height left after the top bar, so
        // Alignment.Center below centres the content within that remaining area.
        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With contentDescription set to null, accessibility services treat the image as
                // decorative.
                Image(
                    modifier = Modifier
                        .withTestId("PlusPromotionErrorImage"),
                    painter = painterResource(R.drawable.plus_promotion_error_image),
                    contentDescription = null,
                )
                // TextAlign.Center centres every line of a wrapped message, while the column's
                // alignment only centres the text block as a whole.
                Text(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .withTestId("PlusPromotionErrorText"),
                    text = stringResource(R.string.plus_promotion_error_text),
                    textAlign = TextAlign.Center,
                    style = title4Style(),
                )
            }
        }
    }
}
