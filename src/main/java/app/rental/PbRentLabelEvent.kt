/*
 * The two label events: initialize the label, or the label was clicked.
 */
package app.rental

sealed class PbRentLabelEvent {
    data object InitLabel : PbRentLabelEvent()
    data object OnLabelClick : PbRentLabelEvent()
}
