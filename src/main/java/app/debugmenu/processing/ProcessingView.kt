package app.debugmenu.processing

import androidx.compose.runtime.Composable
import app.processing.ProcessingEvent
import app.processing.ProcessingState
import ui.theme.widgets.ProcessingLoader
import ui.theme.widgets.TopBarContainer

/**
 * The processing sample of the debug menu: a top bar with back and the loader in its current state.
 */
object ProcessingView {

    @Composable
    fun ProcessingContent(state: ProcessingState, onEvent: (ProcessingEvent) -> Unit) {
        TopBarContainer(
            title = "Processing",
            isCentered = false,
            onBackClick = { onEvent(ProcessingEvent.OnBackClick) },
        ) {
            ProcessingLoader(state.loaderState)
        }
    }
}
