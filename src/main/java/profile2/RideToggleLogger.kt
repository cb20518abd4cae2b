/*
 * Logs a ride_notifications_toggle_changed event with the toggle value as text, and changes no
 * state.
 */
package profile2

internal class RideToggleLogger(
    private val viewModel: ProfileViewModel,
    private val isChecked: Boolean,
) : suspend () -> Unit {

    override suspend fun invoke() {
        viewModel.greylogEventSender.sendEventLog(
            "Profile",
            "ride_notifications_toggle_changed",
            isChecked.toString()
        )
    }
}
