/*
 * Defines the fixed set of user clicks the offer screen can report: taking or declining the combo,
 * opening either legal link, and going back.
 */
package app.subscription.offer

sealed class ScreenClickEvent {

    /**
     * Each toString override returns the object's own name.
     */
    data object OnTakeComboClick : ScreenClickEvent() {
        override fun toString(): String = "OnTakeComboClick"
    }

    data object OnDeclineComboClick : ScreenClickEvent() {
        override fun toString(): String = "OnDeclineComboClick"
    }

    data object OnWelviRexLegalClick : ScreenClickEvent() {
        override fun toString(): String = "OnWelviRexLegalClick"
    }

    data object OnBrabeRoLegalClick : ScreenClickEvent() {
        override fun toString(): String = "OnBrabeRoLegalClick"
    }

    data object OnBackClick : ScreenClickEvent() {
        override fun toString(): String = "OnBackClick"
    }
}
