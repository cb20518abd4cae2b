package app.wallet.balance

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.uikit.R
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
fun BalanceTextView(
    modifier: Modifier = Modifier,
    balance: String,
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val balanceFontSize = getBalanceFontSize(screenWidthDp)
    val balanceHeight = getBalanceHeight()

    val balanceColor = when {
        // getBalanceColor is only reached for non-blank text, which is the only case where it
        // parses.
        balance.isNotBlank() -> getBalanceColor(balance)
        else -> colorResource(id = R.color.text_primary)
    }

    val textStyle = AppTheme.typography.display.copy(color = balanceColor).toSpanStyle()
    val baseSegmentStyle = textStyle.copy(fontSize = balanceFontSize)
    // The comma is fixed at 40.sp, so on narrow screens it is larger than the 38.sp integer part.
    val commaSegmentStyle = textStyle.copy(fontSize = 40.sp)
    val fractionalSegmentStyle = textStyle.copy(fontSize = balanceHeight)

    Text(
        modifier = modifier.withTestId("BonusesBalanceText"),
        // Integer part, comma and fractional part are drawn with their own font sizes
        text = buildAnnotatedString {
            // When balance has no comma, substringBefore returns the whole string and the comma
            // and fractional segments stay empty.
            withStyle(baseSegmentStyle) {
                append(balance.substringBefore(","))
            }
            // A comma is appended only when the input contains one.
            withStyle(commaSegmentStyle) {
                append(if (balance.contains(",")) "," else "")
            }
            withStyle(fractionalSegmentStyle) {
                append(balance.substringAfter(",", ""))
            }
        },
    )

}
