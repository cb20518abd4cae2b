/*
 * Names the two states a card sheet can be in: expanded or collapsed.
 */
package cardselect.view

enum class CardSheetState {
    EXPANDED, COLLAPSED
}
