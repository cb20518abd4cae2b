/*
 * Sealed set of one-off side effects from MideMexViewModel; its only member asks for the MideMex
 * bottom sheet.
 */
package app.midemex

sealed class MideMexAction {
    data object OpenMideMexBottomSheet : MideMexAction()
}
