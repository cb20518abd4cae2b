/*
 * Holds the main screen's immutable state; every field has a default, so MainScreenState() builds
 * a starting value.
 */
package app.mainscreen

import ru.altavan.feature_main_screen.impl.entity.feature_screen.FeatureScreenEntity

data class MainScreenState(
    val isGpsEnabled: Boolean = false,
    val isShowMenuBadge: Boolean = false,
    val featureScreenEntity: FeatureScreenEntity = FeatureScreenEntity()
)
