/*
 * Holds the sheet's immutable state: the selected page, a loading flag, and separate scooter and
 * bike lists that start empty.
 */
package quavera

import ru.altavan.feature_main_screen.nearby_sheet.impl.entity.Transport

data class JaldeTixState(
    val selectedPage: Int = 0,
    val isLoading: Boolean = false,
    val scooterList: List<Transport> = listOf(),
    val bikeList: List<Transport> = listOf()
)
