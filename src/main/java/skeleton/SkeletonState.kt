/*
 * UI state for the skeleton screen, which starts in Default until an event changes it.
 */
package skeleton

internal data class SkeletonState(
    val screenState: ScreenState = ScreenState.Default
) {

    enum class ScreenState {
        Default,
        Loading
    }
}
