/*
 * Defines the one-shot effects the rent-end dialog's view model emits to close it.
 */
package valdavik

import ru.altavan.feature_rent_end.api.ValdaVikResult

internal sealed class RentEndEffect {
    data class GoBack(val result: ValdaVikResult) : RentEndEffect()
}
