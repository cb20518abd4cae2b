package keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/**
 * A nested-scroll connection that hides the software keyboard as soon as the user scrolls the
 * content; it consumes nothing.
 */
@Composable
fun rememberKeyboardScrollConnection(): NestedScrollConnection {
    val keyboard = LocalSoftwareKeyboardController.current
    return remember(keyboard) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (source == NestedScrollSource.UserInput && available.y != 0f) keyboard?.hide()
                return Offset.Zero
            }
        }
    }
}
