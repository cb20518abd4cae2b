/*
 * Lists the debug-menu display sizes, each paired with its display label.
 */
package debugmenu.design

enum class DisplaySize(val value: String) {
    DEVICE("Device size"),
    LARGE("Large"),
    MEDIUM("Medium"),
    SMALL("Small"),
    XSMALL("xSmall")
}
