/*
 * Lays out one Pix payment page as a single full-width column of amount, timer text, countdown bar
 * and link. The composable holds no state: the caller passes every value already formatted, so the
 * timer and bar change only when the caller recomposes with new values. The only way out is the
 * link's click, which hands the link to the caller.
 */
package pix.payment.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
import uikit.theme.withTestId

/**
 * One Pix payment page: the amount, the time left with its countdown bar, and the Pix link, which
 * is handed to onCopyClick when tapped.
 */
@Composable
internal fun PixPaymentItem(
    amount: Int,
    pixTimerText: String,
    pixCountdownProgress: Float,
    pixLink: String,
    onCopyClick: (value: String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // The amount is printed with Int.toString and no currency or grouping, so 1500 shows as
        // "1500".
        Text(text = amount.toString(), style = subTitleStyle(), modifier = Modifier.withTestId("PixPaymentAmount"))
        Text(text = pixTimerText, style = bodyStyle(), modifier = Modifier.padding(top = 4.dp).withTestId("PixPaymentTimer"))
        // Progress is a fraction where 0f is an empty bar and 1f a full one, so the caller must
        // scale the time left into that range.
        LinearProgressIndicator(
            progress = pixCountdownProgress,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).withTestId("PixPaymentProgress")
        )
        // The link is cut to one line with an ellipsis, but the click passes the full pixLink, so
        // the copied value is never the shortened text.
        Text(
            text = pixLink,
            style = bodyStyle(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable { onCopyClick(pixLink) }
                .withTestId("PixPaymentCopyLink")
        )
    }
}
