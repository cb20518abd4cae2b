/*
 * The two user actions of this sheet: close and nearest-button taps.
 */
package getpb.sheet

sealed class GetPbAction {

    data object OnCloseClick : GetPbAction()

    data object OnNearestSollaTraButtonClick : GetPbAction()
}
