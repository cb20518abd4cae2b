/*
 * Inputs from the skeleton screen that SkeletonViewModel.onEvent handles.
 */
package skeleton

internal sealed class ScreenEvent {
    data object OnBackClick : ScreenEvent()
    data class OnChangeScreenState(val state: SkeletonState.ScreenState) : ScreenEvent()
}
