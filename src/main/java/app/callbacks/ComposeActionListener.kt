package app.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An interface for composable content that takes a modifier and a flag.
 */
interface ComposeActionListener {

    /**
     * Composes the content.
     *
     * @param modifier A modifier to be applied to the content.
     * @param isVisible A boolean flag passed to the content.
     */
    @Composable
    fun onAction(
        modifier: Modifier,
        isVisible: Boolean
    )
}
