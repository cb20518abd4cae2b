package ui.callbacks

import androidx.compose.runtime.Composable
import c0.c_2
import kotlin.Unit

/**
 * Draws the content for the given index. The caller's onLoading and onReady callbacks signal its
 * progress.
 */
public interface ContentRenderer {
  @Composable
  public fun render(
    modifier: c_2,
    index: Int,
    onLoading: () -> Unit,
    onReady: () -> Unit,
  )
}
