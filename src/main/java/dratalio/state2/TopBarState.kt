/*
 * Immutable top bar state; defaults disallow take-more, select no activity, hold no emojis.
 */
package dratalio.state2

import emoji.Emoji

data class TopBarState(
    val isAllowTakeMore: Boolean = false,
    val selectedActivityId: String? = null,
    val emojis: List<Emoji> = emptyList()
)
