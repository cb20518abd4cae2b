/*
 * Draws the in-progress state for a payment: a spinner inside a round backdrop, then a title
 * naming the chosen provider and a status subtitle. ProcessingContent takes the provider and
 * passes it to getBankTypeText, which picks that provider's display name. That name is then
 * formatted into the title string. The layout mirrors the success and fail screens, with test id
 * strings on the loader and on both texts.
 */
package selvaro.presentation

import resources.ResourceIds
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId
import uikit.theme.AppTheme
import app.acquiring2.PaymentProvider

@Composable
internal fun ProcessingContent(
    selvaRoType: PaymentProvider,
) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 88 dp circle in the overlay colour frames the 40 dp spinner. The spinner is
        // positioned with align(Center), so it stays in the middle of the box whatever the box's
        // size.
        Box(
            modifier = Modifier
                .background(color = AppTheme.colors.background.overlay, shape = CircleShape)
                .size(88.dp),
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .withTestId("SelvaRoProcessingProcessingLoader"),
                color = AppTheme.colors.primary.base,
                strokeWidth = 5.dp,
                strokeCap = StrokeCap.Round,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            modifier = Modifier.withTestId("SelvaRoProcessingProcessingTitle"),
            text = stringResource(ResourceIds.processingTitle, getBankTypeText(selvaRoType)),
            color = AppTheme.colors.text.base,
            style = AppTheme.typography.h1,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier.withTestId("SelvaRoProcessingProcessingSubtitle"),
            text = stringResource(ResourceIds.statusSubtitle),
            color = AppTheme.colors.text.sub,
            style = AppTheme.typography.b3,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun getBankTypeText(
    selvaRoType: PaymentProvider,
): String {
    // Because this when is used as an expression, it must cover every PaymentProvider case. Adding
    // a provider therefore stops compilation until a branch with its display name is added here.
    return when (selvaRoType) {
        PaymentProvider.SBER_PAY -> stringResource(ResourceIds.sberPayName)
        PaymentProvider.TINKOFF_PAY -> stringResource(ResourceIds.tinkoffPayName)
    }
}
