/*
 * One-shot effects the presenter sends for the screen to handle.
 */
package prinerix

sealed class PrineRixEffect {
    data object CloseOnboarding : PrineRixEffect()
}
