package app.listeners

import androidx.compose.runtime.Composable

/**
 * Called with the m_2 and the index of the chosen item.
 */
interface SelectionListener {
    @Composable
    fun onSelected()
}
