/*
 * Holds the layers button's visibility and whether it shows filters as active.
 */
package layers

data class LayersButtonState(
    val isShown: Boolean = false,
    val isFiltersActive: Boolean = false,
)
