/*
 * Chooses how to show an operation's amounts at the end of the item card, and always places the
 * gradient divider before them.
 */
package wallet.operation.item

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

@Composable
fun BoxScope.OperationSumView(
    sumFiat: String,
    sumBonuses: String,
    sumColorId: Int
) {
    // Aligning to CenterEnd relies on the BoxScope receiver, so this can only be called inside a
    // Box.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .align(Alignment.CenterEnd)
    ) {
        GradientDividerView()
        // The branches are checked in order, and having both values non-blank takes precedence.
        // For example, fiat "100" with bonuses "" falls through to the fiat-only branch, and if
        // both are blank only the divider is drawn.
        when {
            sumFiat.isNullOrBlank().not() && sumBonuses.isNullOrBlank().not() -> {
                FiatAndBonusesSumView(
                    sumFiat = sumFiat,
                    sumBonuses = sumBonuses
                )
            }
            // Only the single-value branches use sumColorId; the combined view receives no colour.
            sumFiat.isNullOrBlank().not() -> {
                FiatSumView(
                    sumFiat = sumFiat,
                    color = colorResource(id = sumColorId)
                )
            }
            sumBonuses.isNullOrBlank().not() -> {
                BonusesSumView(
                    sumBonuses = sumBonuses,
                    textColor = colorResource(id = sumColorId)
                )
            }
        }
    }
}
