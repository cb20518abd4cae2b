package toasts.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import org.koin.androidx.compose.koinViewModel
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The app-wide VPN toast (written from ToastWrapper, which draws it, and WalletPresenter, which
 * drives it): shown while a VPN network is up, closed by its cross; its height goes to
 * [paddingCallback] (0 when hidden), which lifts the activity's toast container above it.
 */
@Composable
fun ToastComponent(paddingCallback: (Int) -> Unit, viewModel: WalletPresenter = koinViewModel()) {
    LaunchedEffect(viewModel) { viewModel.handleEvent(ToastEvent.OnInitData) }
    val state = viewModel.collectAsState().value
    val shown = state.isVpnConnected && state.isToastVisible
    LaunchedEffect(shown) { if (!shown) paddingCallback(0) }
    if (!shown) return
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.backgroundPrimary))
            .onSizeChanged { paddingCallback(it.height) }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(text = stringResource(R.string.vpn_toast_message), color = colorResource(R.color.textPrimary), modifier = Modifier.weight(1f))
        Text(
            text = "×",
            color = colorResource(R.color.textPrimary),
            modifier = Modifier.testTag("VpnToastClose").clickable { viewModel.handleEvent(ToastEvent.OnCrossClicked) },
        )
    }
}
