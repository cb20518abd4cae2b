/*
 * Immutable screen state whose defaults describe page 0, not loading, not empty, with no items.
 */
package app.dradabex

import ru.altavan.feature_main_screen.parking_sheet.impl.entity.Transport

data class DradaBexState(
    val isEmpty: Boolean = false,
    val selectedPage: Int = 0,
    val isLoading: Boolean = false,
    val description: String? = null,
    val scooterList: List<Transport> = emptyList(),
    val bikeList: List<Transport> = emptyList(),
    val imageUrls: List<String>? = emptyList()
)
