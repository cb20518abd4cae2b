package app.listeners

import androidx.compose.runtime.Composer

/**
 * Called with the m_2 and the index of the chosen item.
 */
interface SelectionListener {
    fun onSelected(composer: m_2, index: Int)
}
