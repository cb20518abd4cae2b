/*
 * Full-screen success view: an icon, a title with the bonuses text inserted, a subtitle, and a
 * bottom button that calls onSuccessClick. A Box layers the button over a Column. The Column fills
 * the screen, centers its children horizontally and stacks them from the top. Colors, texts and
 * the icon come from resources, and each element gets a test id through withTestId. The view keeps
 * no state, so its output depends only on bonuses and onSuccessClick.
 */
package app.wallet.welvirex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.systemBarsPadding
import app.ui.buttons.PrimaryButton
import ui.compose.bodyStyle
import ui.compose.title2Style
import resources.R
import uikit.theme.withTestId

@Composable
public fun WelviRexSuccessContent(
    bonuses: String,
    onSuccessClick: () -> Unit,
) {
    // Background is applied before systemBarsPadding, so the color extends under the system bars
    // while the children are inset from them.
    Box(
        modifier = Modifier.background(color = colorResource(id = R.color.background)).systemBarsPadding(),
    ) {
        // fillMaxSize also makes the Box take the full available size, so the button's
        // BottomCenter alignment refers to the screen's bottom edge.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Decorative icon: a null contentDescription keeps accessibility services from
            // announcing it.
            Image(
                painter = painterResource(id = R.drawable.ic_cashback_success),
                contentDescription = null,
                modifier = Modifier.withTestId("WelviRexProcessingSuccessIcon"),
            )
            // bonuses is passed as the single format argument of cashback_success_title and is
            // inserted as given, without number formatting.
            Text(
                text = stringResource(id = R.string.cashback_success_title, formatArgs = *arrayOf(bonuses)),
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .withTestId("WelviRexProcessingSuccessTitle"),
                style = title2Style(fontColor = colorResource(id = R.color.text_primary)),
            )
            Text(
                text = stringResource(id = R.string.cashback_success_subtitle),
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .withTestId("WelviRexProcessingSuccessSubtitle"),
                style = bodyStyle(fontColor = colorResource(id = R.color.text_secondary)),
            )
        }
        // The button is declared after the Column, so it draws on top of it. fillMaxWidth fixes
        // the width, and padding then leaves the screen width minus 40dp. Because size respects
        // that exact width, size(56.dp) ends up setting only the 56dp height.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .size(56.dp)
                .withTestId("WelviRexProcessingSuccessButton"),
            text = stringResource(id = R.string.cashback_success_button),
            onClick = onSuccessClick,
        )
    }
}
