/*
 * Builds one row of the operation list from an OperationView. The row is a fixed-height card
 * holding the operation text and the sums, followed by an optional hold notice and an optional
 * trailing gap. The caller's modifier is applied only to the outer column.
 */
package wallet.operation.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorIds
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView

@Composable
fun OperationItemView(
    modifier: Modifier = Modifier,
    operationView: OperationView,
    showSpacer: Boolean = false
) {
    Column(
        modifier = modifier
    ) {
        // Both children share this 72dp Box and overlap. The sum view is drawn second and aligns
        // itself to the end, so its opaque background covers any long text that runs beneath it.
        Box(
            modifier = Modifier
                .background(colorResource(id = ColorIds.itemBackground))
                .height(72.dp)
                .fillMaxWidth()
        ) {
            OperationTextView(
                iconId = operationView.imageId,
                operationName = operationView.operationName,
                operationDescription = operationView.operationDescription,
                operationEndTime = operationView.operationEndTime,
                formatEndTime = operationView.isMinutePassOperation
            )
            OperationSumView(
                sumFiat = operationView.sumFiat,
                sumBonuses = operationView.sumBonuses,
                sumColorId = operationView.sumColorId
            )
        }
        // The hold notice appears only when holdGap has visible characters; null, empty or
        // whitespace-only values skip it.
        if (operationView.holdGap.isNullOrBlank().not()){
            HoldMessageView(value = operationView.holdGap)
        }
        // When showSpacer is true, this adds 16dp below the item, after any hold notice.
        if (showSpacer) {
            Spacer(
                modifier = Modifier
                    .height(16.dp))
        }
    }
}
