/*
 * One-shot effects the composable handles: dismissing or showing a terms URL.
 */
package mitenix

sealed class GoalSideEffect {
    data object Finish : GoalSideEffect()
    data class ShownTermsAndConditions(val url: String) : GoalSideEffect()
}
