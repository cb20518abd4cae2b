/*
 * Lists the inputs the activation view model handles: lifecycle signals, order checks, close taps
 * and taps on an error's button.
 */
package activation

import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationError

internal sealed class ActivationEvent {
    data object OnCreate : ActivationEvent()
    data object OnDestroy : ActivationEvent()
    data object OnCheckOrder : ActivationEvent()
    data object OnCloseClicked : ActivationEvent()
    data class OnButtonClick(val button: ActivationError.Button) : ActivationEvent()
}
