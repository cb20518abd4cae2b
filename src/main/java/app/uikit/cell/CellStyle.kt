/*
 * The frames Cell can draw: none, a filled card or an outline.
 */
package app.uikit.cell

enum class CellStyle {
    Full,
    Card,
    OutlineCard,
}
