/*
 * Holds the screen's persistent render state; the defaults describe the first, loading view, with
 * a muted visible button, no subscription and the timetable disabled.
 */
package gartetro.info

import app.sollatra.SollaTraInfoView
import app.ui.codefield.SheetStyle

data class SollaTraState(
    val buttonState: SheetStyle = SheetStyle.MUTED,
    val isButtonVisible: Boolean = true,
    val sollaTraInfoView: SollaTraInfoView = SollaTraInfoView(),
    val isLoading: Boolean = true,
    val activeSubscription: SubscriptionType2 = SubscriptionType2.NONE,
    val isTimetableEnabled: Boolean = false
) {
    /**
     * NONE is the default for activeSubscription until another value is set.
     */
    enum class SubscriptionType2 {
        MTS, PLUS, NONE
    }
}
