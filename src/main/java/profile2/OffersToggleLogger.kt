/*
 * Saves and sends the chosen offers-notification setting, then logs the toggle. The three calls
 * run in order, and each is awaited before the next.
 */
package profile2

internal class OffersToggleLogger(
    private val viewModel: ProfileViewModel,
    private val isChecked: Boolean,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.offersNotificationsInteractor.saveEnabled(isChecked)
        viewModel.offersNotificationsInteractor.sendEnabled(isChecked)
        viewModel.greylogEventSender.sendEventLog(
            "Profile",
            "offers_notifications_toggle_changed",
            isChecked.toString()
        )
    }
}
