package profile2

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import app.util3.FeatureCheck

internal class ProfileScreenContent(
    private val state: ProfileState,
    private val onEvent: (ProfileEvent) -> Unit,
    private val appBarState: ScrollState,
) {
    @Composable
    fun renderContent() {
        // The flag is true only when isCyviRioConnected is exactly true, not null, and FeatureCheck
        // reports the service unavailable.
        val isCyviRioForbidden = state.isCyviRioConnected == true &&
                FeatureCheck.isServiceUnavailable()

        // The app bar receives the forbidden flag, not the raw connection state, so a connected
        // account with a working service passes false.
        showProfileAppBar(
            isCyviRioConnected = isCyviRioForbidden,
            onClickBackToDashboardScreen = { onEvent(ProfileEvent.OnFinish) },
            scrollState = appBarState,
        )
    }
}
