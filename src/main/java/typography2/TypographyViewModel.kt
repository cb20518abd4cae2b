/*
 * Runs the typography screen. On construction it fills the chips with every DisplaySize value, and
 * handleEvent sends each event into an intent that either posts Finish or reduces the selection.
 */
package typography2

import store.postEffect
import debugmenu.design.DisplaySize
import ui.base.LegacyViewModel

class TypographyViewModel : LegacyViewModel<TypographyState, TypographyEffect, TypographyEvent>(
    TypographyState()
) {

    init {
        intent {
            // The chips follow the declaration order of DisplaySize.
            val chips = DisplaySize.values().map { it.value }
            reduce {
                state.copy(
                    chips = chips,
                )
            }
        }
    }

    private fun finish() {
        intent {
            postEffect(TypographyEffect.Finish)
        }
    }

    /**
     * The title is stored exactly as given, with no check that it appears in chips.
     */
    private fun selectChip(sizeTitle: String) {
        intent {
            reduce {
                state.copy(
                    selectedChip = sizeTitle,
                )
            }
        }
    }

    override fun handleEvent(event: TypographyEvent) {
        when (event) {
            TypographyEvent.OnBackClicked -> finish()
            is TypographyEvent.OnChipClicked -> selectChip(event.sizeTitle)
        }
    }
}
