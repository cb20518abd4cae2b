/*
 * Interface whose composable render reports integers through an onNumber callback.
 */
package app.ui.render

import androidx.compose.runtime.Composable

fun interface ContentRenderer {
    @Composable
    fun render(onNumber: (Int) -> Unit)
}
