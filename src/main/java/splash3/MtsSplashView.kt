/*
 * Draws a full-screen gradient splash with the logo, plus a body chosen by state.status: either
 * progress messages or an error view. A LaunchedEffect reveals the messages in state.messages one
 * at a time by appending them to local state, which the Progress branch reads. As a result, the
 * visible list grows while the status stays Progress.
 */
package splash3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import ru.altavan.feature_splash.domain.entity.SplashStatus
import splash.mts.showLogo
import splash2.SplashState
import ui.callbacks.ContentRenderer
import uikit.theme.withTestId

@Composable
fun MtsSplashView(
    state: SplashState,
    onRefresh: () -> Unit,
    onHelpClick: () -> Unit
) {
    val contentRenderer = koinInject<ContentRenderer>()
    // The remembered list survives recomposition; it starts empty and only grows through the
    // effect at the end.
    val splashMessages = remember {
        mutableStateOf(emptyList<String>())
    }
    val backgroundBrush = Brush.linearGradient(
        listOf(
            Color(0xFF4A25B8),
            Color(0xFF804AFF),
            Color(0xFFD6B6FF),
        )
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = backgroundBrush)
            .withTestId("MtsSplashScreen"),
        contentAlignment = Alignment.Center
    ) {
        showLogo()
        val status = state.status
        when (status) {
            SplashStatus.Progress -> {
                ListSplashMessages(splashMessages.value)
            }

            SplashStatus.Empty -> {}
            // Maintenance mode is rendered by the injected ContentRenderer inside this Box scope;
            // its callbacks are passed help first, the reverse of SplashErrorStatus.
            SplashStatus.MaintenanceMode -> {
                contentRenderer.render(
                    this,
                    status.errorTextId,
                    onHelpClick,
                    onRefresh
                )
            }

            SplashStatus.NetworkError -> {
                SplashErrorStatus(stringResource(status.errorTextId), onRefresh, onHelpClick)
            }

            else -> {
                // Any other status shows the same error view as NetworkError, with the text
                // resource that status carries.
                SplashErrorStatus(stringResource(status.errorTextId), onRefresh, onHelpClick)
            }
        }
    }
    // Keyed on state.messages, so a new list restarts the effect. splashMessages is not cleared,
    // so new items are appended after the ones already shown. With three messages, they appear at
    // 3000, 4500 and 6000 ms.
    LaunchedEffect(state.messages) {
        delay(1500)
        state.messages.forEach {
            delay(1500)
            // A new list is assigned rather than the old one being mutated, because the state only
            // notifies readers when a different value is set.
            splashMessages.value = splashMessages.value.toMutableList().apply {
                add(it)
            }
        }
    }
}
