/*
 * Draws two pieces of the code-entry screen: a top toolbar and a resend area below the code field.
 * The toolbar puts a back arrow, a middle icon and a fixed 24dp spacer in one row. The resend area
 * shows a countdown text while seconds is non-null and a resend button once it is null. Neither
 * composable keeps state; the caller supplies the text and click handlers and decides when seconds
 * changes.
 */
package feature.auth.codeentry

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.theme.boundedClickable
import app.theme2.LegacyColors
import app.ui.codefield.SecondaryButton
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
fun CodeToolbar(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = DrawableResources.backArrow),
            contentDescription = null,
            modifier = Modifier.boundedClickable(
                onClick = { onClick() },
            ).withTestId("SmsCodeBackButton"),
        )
        // size comes first and weight then makes the Row measure this image at exactly the
        // leftover width, so the box is 24dp tall and as wide as the gap; Image's default
        // centering puts the drawable in its middle.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .weight(1f),
        )
        // Balances the back button so the icon stays centered
        Spacer(modifier = Modifier.size(24.dp))
    }
}

/**
 * seconds arrives already formatted; the caller switches to the button by passing null.
 */
@Composable
fun ResendCode(seconds: String?, onClick: () -> Unit) {
    // animateContentSize smooths the height change when the timer text is swapped for the button
    // or back.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        if (seconds != null) {
            // seconds is put into the timer string's placeholder, so "42" would show inside that
            // sentence.
            Text(
                text = stringResource(ResourceIds.resendCodeTimer, seconds),
                modifier = Modifier.padding(bottom = 20.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyStrong0.copy(color = LegacyColors.textSecondary),
            )
        } else {
            // The click goes straight to the caller's onClick, so no countdown restarts here.
            SecondaryButton(
                modifier = Modifier
                    .withTestId("SmsCodeResendId")
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(ResourceIds.resendCode),
                onClick = onClick,
            )
        }
    }
}
