/*
 * Draws the splash screen: the logo on a full-size themed box, plus content chosen by the state's
 * status. Messages from the state are revealed one at a time into local state, which the Progress
 * branch lists.
 */
package splash.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import ru.altavan.feature_splash.domain.entity.SplashStatus
import ui.callbacks.ContentRenderer
import app.splash2.SplashState
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
internal fun SplashView(
    state: SplashState,
    onRefresh: () -> Unit,
    onHelpClick: () -> Unit,
) {
    val contentRenderer = koinInject<ContentRenderer>()

    var messages by remember { mutableStateOf<List<String>>(listOf()) }

    Box(
        modifier = Modifier
            .background(AppTheme.colors.backgrounds.screenBackground)
            .fillMaxSize()
            .withTestId("SplashScreen"),
    ) {
        SplashLogo()

        // Progress lists the revealed messages, MaintenanceMode uses the injected renderer inside
        // this Box scope, and Empty draws nothing. Any other status shows the error view with its
        // errorTextId text.
        when (state.status) {
            SplashStatus.Progress -> ListSplashMessages(messages)
            SplashStatus.MaintenanceMode -> {
                contentRenderer.render(this, state.status.errorTextId, onHelpClick, onRefresh)
            }

            SplashStatus.Empty -> {
                // пока ничего
            }

            else -> SplashErrorStatus(
                text = stringResource(state.status.errorTextId),
                onRefreshClick = onRefresh,
                onHelpClick = onHelpClick,
            )
        }
    }

    // Restarts when state.messages changes and appends after the messages already shown; the first
    // message appears after 3000 ms and each next one 1500 ms later.
    LaunchedEffect(state.messages) {
        delay(1500L)
        for (msg in state.messages) {
            delay(1500L)
            // A new list is assigned rather than mutated, so the state sees a new value and
            // recomposes.
            val updated = messages.toMutableList().apply { add(msg) }
            messages = updated
        }
    }
}
