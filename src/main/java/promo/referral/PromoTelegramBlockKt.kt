/*
 * Renders a Telegram promotion card with a title, a description whose text depends on
 * FeatureCheck.isServiceAvailable(), and a full-width button labelled with the bot name. Only
 * telegramBotName is read from PromoAndReferralState, and the button click goes straight to
 * onTelegramClicked.
 */
package promo.referral

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import app.util3.FeatureCheck
import resources.R
import ixlebex.presentation.PromoAndReferralState
import uikit.theme.AppTheme.typography

@Composable
internal fun PromoTelegramBlock(
    state: PromoAndReferralState,
    onTelegramClicked: () -> Unit
) {
    // Only the top corners are rounded, so the card's bottom edge is square. Below the button, the
    // closing 24dp spacer plus the 24dp bottom padding leave 48dp of cyan space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LegacyColors.cyanMedium,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(horizontal = 20.dp, vertical = 24.dp)
    ) {
        Text(
            text = stringResource(R.string.promo_telegram_title),
            style = typography.title
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(
                if (FeatureCheck.isServiceAvailable()) {
                    R.string.promo_telegram_description_alt
                } else {
                    R.string.promo_telegram_description
                }
            ),
            style = typography.body
        )
        Spacer(Modifier.height(20.dp))
        Button(
            onClick = onTelegramClicked,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            ),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = LegacyColors.telegramButton)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative and announce only the bot name.
                Image(
                    painter = painterResource(R.drawable.ic_telegram),
                    contentDescription = null
                )
                Spacer(Modifier.width(6.dp))
                // The column is as tall as the text plus 4dp, and the row centres that column
                // vertically. As a result the name sits 2dp above the true centre of the 56dp
                // button.
                Column {
                    Text(
                        text = state.telegramBotName,
                        color = LegacyColors.telegramButtonText,
                        style = typography.buttonText
                    )
                    Spacer(Modifier.height(4.dp))
                }
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}
