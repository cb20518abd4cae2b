/*
 * One-off effects from the presenter; closing the sheet is the only one.
 */
package getpb.sheet

sealed class GetPbSideEffect {
    data object CloseSheet : GetPbSideEffect()
}
