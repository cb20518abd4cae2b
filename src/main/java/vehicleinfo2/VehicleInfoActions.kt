package vehicleinfo2

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import common.R
import ru.altavan.base_websocket.api.entity.WebsocketActivity

/**
 * The action cards of the active ride's vehicle block: the wallet (bonus balance), the electronic
 * lock, the code lock, the two-in-one lock and the plain (no lock) card. A card that is not
 * clickable ignores taps.
 */

@Composable
private fun ActionCard(
    title: String,
    subtitle: String? = null,
    isClickable: Boolean = false,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .border(1.dp, androidx.compose.ui.graphics.Color.LightGray, RoundedCornerShape(12.dp))
            .clickable(enabled = isClickable, onClick = onClick)
            .padding(12.dp),
    ) {
        Text(text = title)
        if (subtitle != null) {
            Text(text = subtitle)
        }
    }
}

@Composable
fun Wallet(sum: String, walletClick: () -> Unit, isClickable: Boolean) {
    ActionCard(
        title = stringResource(R.string.bonusesLabel),
        subtitle = sum,
        isClickable = isClickable,
        onClick = walletClick,
    )
}

@Composable
fun ElectronicLock(lockClick: () -> Unit, isClickable: Boolean) {
    ActionCard(
        title = stringResource(R.string.modal_header_manual_lock),
        isClickable = isClickable,
        onClick = lockClick,
    )
}

@Composable
fun CodeLock(lockCode: String) {
    ActionCard(
        title = stringResource(R.string.activation_lock_code),
        subtitle = lockCode,
    )
}

/**
 * The lock of an e-bike or bike with a two-in-one lock: the toggle's content (Ns.TwoInOneLockContent)
 * says whether it is locked now; a tap asks to open or close it.
 */
@Composable
fun TwoInOneLock(
    isLocked: Boolean,
    @Suppress("UNUSED_PARAMETER") transportType: WebsocketActivity.TransportType?,
    onButtonClick: () -> Unit,
    isClickable: Boolean,
) {
    Ns.TwoInOneLockContent(enabled = isClickable, onClick = onButtonClick)(isLocked)
}

@Composable
fun WithoutLock() {
    ActionCard(title = stringResource(R.string.modal_footer_manual_code_lock))
}
