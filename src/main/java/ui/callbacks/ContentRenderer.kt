/*
 * Declares a composable rendering contract that takes a BoxScope, an index, and loading and ready
 * callbacks.
 */
package ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import kotlin.Unit

public interface ContentRenderer {
  @Composable
  public fun render(
    modifier: BoxScope,
    index: Int,
    onLoading: () -> Unit,
    onReady: () -> Unit,
  )
}
