/*
 * Screen state holding the city found from location, null until detection succeeds.
 */
package app.quabeZa

import ru.altavan.feature_daily_pass.impl.presentation.entity.CityPreview

data class QuabeZaState(val cityPreview: CityPreview? = null)
