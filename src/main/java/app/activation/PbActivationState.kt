package app.activation

import androidx.annotation.StringRes
import resources.ResourceIds

/**
 * A new state starts InProgress with cancel unavailable unless a screen state is passed.
 */
data class PbActivationState(
    val number: String,

    val activationScreenState: ActivationScreenState2 =
        ActivationScreenState2.InProgress(),

    val versionName: String,
    val versionCode: Int,
) {
    /**
     * Closed set of screen outcomes, so a `when` over this type must handle InProgress, Idle,
     * Success and Error; adding a subtype breaks every exhaustive `when`.
     */
    sealed class ActivationScreenState2 {
        data class InProgress(
            val isCancelAvailable: Boolean = false,

            @StringRes
            val statusTextRes: Int = ResourceIds.activationInProgressText,
        ) : ActivationScreenState2()

        data object Idle : ActivationScreenState2()

        data object Success : ActivationScreenState2()

        data class Error(
            @StringRes
            val statusTextRes: Int = ResourceIds.activationErrorText,
        ) : ActivationScreenState2()
    }
}
