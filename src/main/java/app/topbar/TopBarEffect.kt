/*
 * One-shot signals TopBarViewModel emits through emitSideEffect rather than through state.
 */
package app.topbar

sealed class TopBarEffect{
    data object BackToComponents: TopBarEffect()
    data object ShowToast : TopBarEffect()
}
