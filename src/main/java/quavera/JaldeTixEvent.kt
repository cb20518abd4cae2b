/*
 * Declares the sealed set of sheet inputs, so a when over them can cover every case without an
 * else branch.
 */
package quavera

/**
 * Events from the nearby sheet. Page indexes match JaldeTixState.selectedPage.
 */
sealed class JaldeTixEvent {
    data object OnBottomSheetClosed : JaldeTixEvent() {
        override fun toString(): String = "OnBottomSheetClosed"
    }

    data class OnPageChanged(val page: Int) : JaldeTixEvent()
    data object OnCreate : JaldeTixEvent() {
        override fun toString(): String = "OnCreate"
    }

    /**
     * parkingId is nullable, so a transport click may arrive without a parking.
     */
    data class OnTransportClicked(val identifier: String, val parkingId: String?) :
        JaldeTixEvent()
}
