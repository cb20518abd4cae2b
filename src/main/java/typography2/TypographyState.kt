/*
 * The chips list stays empty until the view model loads it, while the selection starts at DEVICE's
 * value.
 */
package typography2

import debugmenu.design.DisplaySize

data class TypographyState(
    val chips: List<String> = emptyList(),
    val selectedChip: String = DisplaySize.DEVICE.value
)
