/*
 * Lists color groups, each with a display string in value; for example, PROGRESS_BAR maps to
 * "Progress bar".
 */
package app.design.colors

enum class ColorCategory (val value: String) {
    BACKGROUND("Background"),
    BUTTONS("Buttons"),
    COMMERCE("Commerce"),
    PROGRESS_BAR("Progress bar"),
    TOASTS("Toasts"),
    TEXT("Text"),
    ICONS("Icons"),
    DIVIDER("Divider"),
    ACCENTS("Accents"),
    DRAGGER("Dragger"),
    PINS("Pins"),
    ZONES("Zones"),
    BATTERY("Battery")
}
