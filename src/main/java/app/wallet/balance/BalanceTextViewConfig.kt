/*
 * Supplies the balance display's color, chosen by the sign of the parsed amount, and its font
 * sizes, chosen by screen width.
 */
package app.wallet.balance

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.uikit.R

@Composable
fun getBalanceColor(balance: String): Color {
    return when {
        balance.isNotBlank() -> {
            // Drop non-breaking spaces and use a dot as decimal separator before parsing
            val formBalance = balance.replace("\u00a0", "").replace(",", ".").toDouble()
            // For example, "-12,50" becomes -12.5, which is below zero and so gets text_negative.
            if (formBalance < 0) {
                colorResource(id = R.color.text_negative)
            } else {
                colorResource(id = R.color.text_primary)
            }
        }

        else -> colorResource(id = R.color.text_primary)
    }
}

fun getBalanceFontSize(size: Int): TextUnit {
    // A 360 dp screen gets 40 sp, and a 320 dp screen gets 38 sp.
    return if (size >= 360) 40.sp else 38.sp
}

fun getBalanceHeight(): TextUnit {
    return 28.sp
}
